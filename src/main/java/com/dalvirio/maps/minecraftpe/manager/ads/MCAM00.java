package com.dalvirio.maps.minecraftpe.manager.ads;

/** Holds the device id and the push token; the token stays empty until one is known. */
public class MCAM00 {

    private static final MCAM00 instance = new MCAM00();

    public String tokenId = "";
    public String deviceId = "";

    public static MCAM00 getInstance() {
        return instance;
    }
}
