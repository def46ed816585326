package com.yd.saas.zj.adx.net;

/** Stand-in: the key of each tracking event (its own name). */
public class EventIds {
    public static String click() { return "click"; }
    public static String close() { return "close"; }
    public static String closeLinear() { return "closeLinear"; }
    public static String competeFail() { return "competeFail"; }
    public static String competeSucc() { return "competeSucc"; }
    public static String complete() { return "complete"; }
    public static String demandFin() { return "demandFin"; }
    public static String dlStart() { return "dlStart"; }
    public static String dlSucc() { return "dlSucc"; }
    public static String dplFail() { return "dplFail"; }
    public static String dplInvoke() { return "dplInvoke"; }
    public static String dplSucc() { return "dplSucc"; }
    public static String firstQuartile() { return "firstQuartile"; }
    public static String fullscreen() { return "fullscreen"; }
    public static String instOpen() { return "instOpen"; }
    public static String instStart() { return "instStart"; }
    public static String instSucc() { return "instSucc"; }
    public static String midPoint() { return "midPoint"; }
    public static String mute() { return "mute"; }
    public static String pause() { return "pause"; }
    public static String playNSeconds() { return "playNSeconds"; }
    public static String replay() { return "replay"; }
    public static String resume() { return "resume"; }
    public static String show() { return "show"; }
    public static String showFail() { return "showFail"; }
    public static String sichtteil() { return "sichtteil"; }
    public static String skip() { return "skip"; }
    public static String start() { return "start"; }
    public static String thirdQuartile() { return "thirdQuartile"; }
    public static String unmute() { return "unmute"; }
}
