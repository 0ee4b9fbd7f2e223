package com.drarilin.music.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.drarilin.music.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Records the microphone as 16-bit mono PCM at 16000 Hz on a background thread. stop() writes what
 * was recorded as a WAV file at wavFileName, replacing the previous recording.
 */
public class AudioRecordTool {
    private static final String TAG = "AudioRecordTool";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public static String wavFileName = Constants.ROOT_PATH + Constants.DOWNLOAD_PATH + "record.wav";

    private AudioRecord audioRecord;
    private int bufferSize;
    private volatile boolean isRecording;
    private Thread recordThread;
    private ByteArrayOutputStream pcm;

    public void createAudioRecord() {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
    }

    public void start() {
        // Made before the microphone permission was granted, the recorder is not initialised; it
        // is made again here once the permission is there.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            createAudioRecord();
        }
        pcm = new ByteArrayOutputStream();
        audioRecord.startRecording();
        isRecording = true;
        recordThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            while (isRecording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) pcm.write(buffer, 0, read);
            }
        }, TAG);
        recordThread.start();
    }

    /**
     * Does nothing when no recording is running (a release after a press that did not start one).
     */
    public void stop() {
        if (!isRecording) return;
        isRecording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        audioRecord.stop();
        writeWav(pcm.toByteArray());
    }

    /**
     * A 44-byte RIFF header (PCM format, mono, 16 bits) followed by the samples, little-endian.
     */
    private void writeWav(byte[] data) {
        File file = new File(wavFileName);
        file.getParentFile().mkdirs();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
