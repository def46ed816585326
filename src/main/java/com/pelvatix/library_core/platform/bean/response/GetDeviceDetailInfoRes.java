/*
 * The data is a DeviceDetail with one device field that reuses GetDeviceListRes.CameraModel, so
 * code written for list entries can take this object too; device is null after the no-argument
 * constructor.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * One device, in the shape of the device list entries.
 */
public class GetDeviceDetailInfoRes extends BaseRes<GetDeviceDetailInfoRes.DeviceDetail> {
    public static class DeviceDetail {
        private GetDeviceListRes.CameraModel device;

        public DeviceDetail() {
        }

        public DeviceDetail(GetDeviceListRes.CameraModel device) {
            this.device = device;
        }

        public GetDeviceListRes.CameraModel getDevice() {
            return device;
        }
    }
}
