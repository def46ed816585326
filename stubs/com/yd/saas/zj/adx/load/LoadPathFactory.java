package com.yd.saas.zj.adx.load;

import com.yd.saas.zj.adx.resource.EmptyCache;

import java.util.List;

/** Stand-in: one decode step of a load path (data, resource and transcode classes and their decoders). */
public class LoadPathFactory<Data, ResourceType, Transcode> {
    public final Class<Data> dataClass;
    public final Class<ResourceType> resourceClass;
    public final Class<Transcode> transcodeClass;
    public final List<?> decoders;

    public LoadPathFactory(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
                           List<?> decoders, EmptyCache<?> cache, Object pool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
    }
}
