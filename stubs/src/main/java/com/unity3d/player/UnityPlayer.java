package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's UnityPlayer (the engine is not rebuilt): it logs what the game is told. */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
