package com.rennolio.itaxer.audiorecorder;

public interface RecordCallback {
    /**
     * 录音结束
     * 
     * @param path 文件路径
     * @param duration 播放长度 ms
     */
    public void onRecordFinished(String path, int duration);
}
