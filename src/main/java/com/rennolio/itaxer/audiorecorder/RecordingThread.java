/*
 * Capture loop for the audio recorder. It sets recording and copies each non-empty read from
 * audioRecord into the ring buffer until recording is cleared, then stops and frees the source.
 * Next it sends message 1 to the encoder handler and waits for the encoder thread to end. Unless
 * the recording was cancelled, it opens the output file with MediaPlayer to read its duration and
 * passes the path and duration to the callback. The output stream is closed in the finally block
 * whenever it is set.
 */
package com.rennolio.itaxer.audiorecorder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.rennolio.itaxer.util.LogUtil;

import java.io.IOException;

class RecordingThread extends Thread {

    final AudioRecorder recorder;

    RecordingThread(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.recording = true;
        // 开始录制音频
        while (recorder.recording) {
            int read = recorder.audioRecord.read(recorder.audioBuffer, 0, recorder.bufferSize);

            // putting buffer in the pool
            if (read > 0) {
                recorder.ringBuffer.write(recorder.audioBuffer, read);
            }
        }

        try {
            recorder.audioRecord.stop();
            recorder.audioRecord.release();
            recorder.audioRecord = null;
            Handler handler = recorder.encodeThread.getHandler();
            Message.obtain(handler, 1).sendToTarget();
            LogUtil.debug(AudioRecorder.TAG, "waiting for encoding thread");
            // Joining first makes sure the encoded file is complete before its duration is read.
            recorder.encodeThread.join();
            LogUtil.debug(AudioRecorder.TAG, "done encoding thread");
            if (!recorder.cancelled) {
                String path = recorder.outputDir + "/" + recorder.fileName;
                MediaPlayer mediaPlayer = MediaPlayer.create(recorder.context, Uri.parse(path));
                // Stays 0 when MediaPlayer cannot open the file, and that 0 is still passed to the
                // callback.
                int duration = 0;
                if (mediaPlayer != null) {
                    duration = mediaPlayer.getDuration();
                    mediaPlayer.release();
                }
                // 回调
                recorder.callback.onRecordFinished(path, duration);
            }
        } catch (InterruptedException e) {
            LogUtil.debug(AudioRecorder.TAG, "Faile to join encode thread");
        } finally {
            try {
                if (recorder.outputStream != null) {
                    recorder.outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
