package com.rennolio.itaxer.audiorecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone as 16 kHz mono PCM and encodes it to an MP3 file under the audio
 * recorder path; the callback gets the file and its length when a recording is not cancelled.
 */
public class AudioRecorder {

    static final String TAG = AudioRecorder.class.getSimpleName();

    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;
    // AudioRecord reports to the encoder every this many frames.
    private static final int FRAME_COUNT = 160;

    final Context context;
    final RecordCallback callback;

    AudioRecord audioRecord;
    byte[] audioBuffer;
    int bufferSize;
    RingBuffer ringBuffer;
    AudioEncoder encodeThread;
    String outputDir;
    String fileName;
    FileOutputStream outputStream;
    volatile boolean recording;
    volatile boolean cancelled;

    public AudioRecorder(Context context, RecordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startRecording() throws IOException {
        if (recording) {
            return;
        }
        cancelled = false;
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // An even size, so each read holds whole 16-bit samples.
        bufferSize = Math.max(minBufferSize, FRAME_COUNT * 2) / 2 * 2;
        // Twice the read size, so the device buffer holds two reads' worth of audio.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            // Released before throwing, so a failed start does not hold the microphone and leaves
            // recording false.
            audioRecord.release();
            audioRecord = null;
            throw new IOException("录音设备不可用");
        }
        audioBuffer = new byte[bufferSize];
        // Ten reads of headroom, so the encoder can fall up to ten buffers behind.
        ringBuffer = new RingBuffer(10 * bufferSize);

        outputDir = AppConstants.audioRecorderPath;
        FileUtil.ensureDirectory(outputDir);
        // Named by start time in milliseconds so each recording gets its own file.
        fileName = "etax_" + System.currentTimeMillis() + ".mp3";
        outputStream = new FileOutputStream(new File(outputDir, fileName));

        encodeThread = new AudioEncoder(ringBuffer, outputStream, bufferSize);
        // 16000 Hz in and out, one channel, 32 kbps; set up before the encode thread starts.
        SimpleLame.initEncoder(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE);
        encodeThread.start();
        // getHandler blocks until the encode thread's looper runs, so callbacks are delivered on
        // that thread.
        audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
        // 160 frames at 16 kHz is a callback every 10 ms, 320 bytes of mono 16-bit audio.
        audioRecord.setPositionNotificationPeriod(FRAME_COUNT);
        audioRecord.startRecording();
        // Set here as well as on the thread, so a second start before the thread runs is ignored.
        recording = true;
        new RecordingThread(this).start();
    }

    /**
     * Ends the recording; the recording thread then drains the encoder and, unless cancel is
     * true, reports the file through the callback.
     */
    public void stopRecording(boolean cancel) throws IOException {
        // cancelled is set before recording is cleared, so the thread reads the right value once
        // it sees the stop.
        cancelled = cancel;
        recording = false;
    }
}
