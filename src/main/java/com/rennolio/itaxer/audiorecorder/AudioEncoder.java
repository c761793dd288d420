package com.rennolio.itaxer.audiorecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.rennolio.itaxer.util.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

/**
 * Looper thread that takes PCM from the ring buffer each time AudioRecord reports a period,
 * encodes it to MP3 through SimpleLame and writes it to the output file.
 */
public class AudioEncoder extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

    static {
        // Loaded when the class is first used, before any SimpleLame call here.
        System.loadLibrary("SimpleLame");
    }

    private final RingBuffer ringBuffer;
    private final OutputStream outputStream;
    private final byte[] pcmBuffer;
    private final short[] samples;
    private final byte[] mp3Buffer;
    /**
     * Released in run once the handler exists; getHandler blocks on it.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private EncodeHandler handler;

    public AudioEncoder(RingBuffer ringBuffer, OutputStream outputStream, int bufferSize) {
        this.ringBuffer = ringBuffer;
        this.outputStream = outputStream;
        this.pcmBuffer = new byte[bufferSize];
        // Two bytes per 16-bit sample: a 3200-byte buffer holds 1600 samples.
        this.samples = new short[bufferSize / 2];
        // lame's worst case: 1.25 bytes a sample plus 7200
        this.mp3Buffer = new byte[(int) (7200 + samples.length * 1.25)];
    }

    @Override
    public void run() {
        // The handler is made on this thread after prepare, so AudioRecord callbacks run here, not
        // on the caller's thread.
        Looper.prepare();
        handler = new EncodeHandler(this);
        handlerReady.countDown();
        Looper.loop();
    }

    /**
     * Waits until the looper is running.
     */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            LogUtil.error(AudioRecorder.TAG, "interrupted waiting for encode handler");
        }
        return handler;
    }

    /**
     * Encodes what the ring buffer holds, up to one buffer.
     * 
     * @return bytes of PCM taken, 0 when the buffer was empty
     */
    public int processData() {
        int read = ringBuffer.read(pcmBuffer, pcmBuffer.length);
        if (read <= 0) {
            return 0;
        }
        // Two bytes a sample: 3200 bytes read give 1600 samples.
        int count = read / 2;
        // Android PCM is little-endian, and ByteBuffer defaults to big-endian, so the order must
        // be set.
        ByteBuffer.wrap(pcmBuffer, 0, count * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples, 0, count);
        // Mono, so the same samples are given for both channels.
        int encoded = SimpleLame.encode(samples, samples, count, mp3Buffer);
        write(encoded);
        return read;
    }

    /**
     * Writes lame's last frames and releases the encoder.
     */
    public void flushAndRelease() {
        // Call once, after the last processData, so the tail frames follow all the encoded audio.
        write(SimpleLame.flush(mp3Buffer));
    }

    private void write(int length) {
        if (length <= 0) {
            return;
        }
        try {
            outputStream.write(mp3Buffer, 0, length);
        } catch (IOException e) {
            LogUtil.error(AudioRecorder.TAG, "Failed to write mp3: " + e.getMessage());
        }
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // Runs on the encode looper, one buffer at a time; anything left waits for the next period
        // or a drain.
        processData();
    }
}
