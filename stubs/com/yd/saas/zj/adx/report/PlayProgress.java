package com.yd.saas.zj.adx.report;

/** Stand-in: playback progress of a rewarded video (position over duration). */
public class PlayProgress {
    private int duration, position;
    private boolean finished;

    public void setDuration(int ms) { duration = ms; }
    public void update(int ms) { position = ms; }
    public void finish() { finished = true; position = duration; }
    public void skip() { finished = true; }
    public void restart() { finished = false; position = 0; }
    public void resume() { finished = false; }
    public float ratio() { return duration > 0 ? Math.min(1f, position / (float) duration) : 0f; }
    public String getName() { return "play_n_seconds"; }
}
