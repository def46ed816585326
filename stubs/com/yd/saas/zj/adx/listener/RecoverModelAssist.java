package com.yd.saas.zj.adx.listener;

/** Stand-in: whether a listener keeps its progress model between runs. */
public interface RecoverModelAssist {
    boolean isRecoverModel();

    void setRecoverModel(boolean recover);

    void setRecoverModelIfUnset(boolean recover);
}
