/*
 * A lazily created singleton holding one ZegoLiveRoom engine and its ZegoAvConfig. getZegoRoom and
 * getConfig create both on first use, and release tears them down so the next getter builds fresh
 * ones. The SDK user is taken from LaiXiApplication's customer id and nickname whenever the engine
 * is created, started or refreshed, and is skipped while no user bean is loaded.
 */
package com.fennoren.ziliao.util.av;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * The one live-room engine of the app and its audio/video config: set up at start and when a live
 * screen opens, given the signed-in user, and released when the live screen or the app closes.
 */
public class AvConfigManager {

    private static AvConfigManager instance;

    private ZegoLiveRoom zegoRoom;
    private ZegoAvConfig config;

    public static synchronized AvConfigManager getInstance() {
        if (instance == null) {
            instance = new AvConfigManager();
        }
        return instance;
    }

    /** Creates the engine (once) for the signed-in user. */
    public synchronized void init() {
        if (zegoRoom != null) {
            return;
        }
        setUser();
        zegoRoom = new ZegoLiveRoom();
        config = new ZegoAvConfig();
        zegoRoom.setAVConfig(config);
    }

    /** After a login: the engine for the new user. */
    public void start() {
        // setUser is called here even though init also calls it, because init returns early when
        // the engine already exists and would then not pass on the new user.
        setUser();
        init();
    }

    /** The user's name changed: the engine uses the new one. */
    public void refresh() {
        setUser();
    }

    public synchronized ZegoLiveRoom getZegoRoom() {
        init();
        return zegoRoom;
    }

    public synchronized ZegoAvConfig getConfig() {
        init();
        return config;
    }

    public void stop() {
        release();
    }

    public synchronized void release() {
        if (zegoRoom != null) {
            // Both fields are cleared afterwards, so the next getter or init builds a new engine
            // and config. Calling release twice does nothing more, thanks to the null check.
            zegoRoom.unInitSDK();
        }
        zegoRoom = null;
        config = null;
    }

    private static void setUser() {
        if (LaiXiApplication.ub != null) {
            ZegoLiveRoom.setUser(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.nickName);
        }
    }
}
