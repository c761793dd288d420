/*
 * Thin bridge to a native MP3 encoder. initEncoder sets it up with a fixed quality of 7 and must
 * be called first. encode turns left and right sample arrays into MP3 bytes, and flush is called
 * once encoding ends.
 */
package com.rennolio.itaxer.audiorecorder;

public class SimpleLame {
    /*
     * 初始化lame参数，一定要调用
     */
    public static void initEncoder(int inSampleRate, int outChannel, int outSampleRate, int outBitrate) {
        int quality = 7; // mp3质量
        SimpleLame.init(inSampleRate, outChannel, outSampleRate, outBitrate, quality);
    }

    // 初始化lame参数
    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality);

    // 编码
    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    // 结束encode后调用
    public static native int flush(byte[] mp3buf);
}
