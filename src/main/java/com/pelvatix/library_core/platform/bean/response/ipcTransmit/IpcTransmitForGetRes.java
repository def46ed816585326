package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Answer of the device tunnel (transdata): result 1 success, 2 device sleeping, 3 other
 * failure; msg carries the device's own code (0 = success), message and data.
 */
public class IpcTransmitForGetRes extends BaseRes {
    private int result;
    private Msg msg;

    public IpcTransmitForGetRes() {
    }

    public int getResult() {
        return result;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        private int code;
        private String message;
        private MsgData data;

        public Msg() {
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public MsgData getData() {
            return data;
        }
    }

    public static class MsgData {
        private ArrayList<Integer> queryrec_bymonth;

        public MsgData() {
        }

        public ArrayList<Integer> getQueryrec_bymonth() {
            return queryrec_bymonth;
        }
    }
}
