/*
 * Fixed-size byte ring that the recording thread fills with captured audio. A read index and a
 * write index each wrap to 0 at capacity. Equal indexes mean empty, and writing stops one byte
 * short of the read index, so the ring holds at most capacity - 1 bytes. Read and write each copy
 * only as many bytes as are available and return that count.
 */
package com.rennolio.itaxer.audiorecorder;

import com.rennolio.itaxer.util.LogUtil;

public class RingBuffer {

    private byte[] buffer;
    private int readPos;
    private int writePos;
    private int capacity;

    public RingBuffer(int capacity) {
        super();
        this.capacity = capacity;
        this.buffer = new byte[capacity];
        this.readPos = 0;
        this.writePos = 0;
    }

    /**
     * Returns free space when write is true and stored bytes otherwise. For example, with capacity
     * 8, readPos 2 and writePos 6, 4 bytes are stored and 8 - 4 - 1 = 3 are free.
     */
    private int getAvailable(boolean write) {
        if (write) {
            if (writePos > readPos) {
                return readPos - writePos + capacity - 1;
            } else if (writePos < readPos) {
                return readPos - writePos - 1;
            }
            return capacity - 1;
        }
        if (writePos > readPos) {
            return writePos - readPos;
        } else if (writePos < readPos) {
            return writePos - readPos + capacity;
        }
        return 0;
    }

    /**
     * read data
     * 
     * @param data result
     * @param dataLength the data length
     * @return Real data length to be read
     */
    public int read(byte[] data, int dataLength) {
        int max = getAvailable(false);
        if (max == 0) {
            LogUtil.debug(RingBuffer.class.getSimpleName(), "No data");
            return 0;
        }
        if (dataLength > max) {
            dataLength = max;
        }
        for (int nIndex = 0; nIndex < dataLength; nIndex++) {
            data[nIndex] = buffer[readPos++];
            if (readPos == capacity) {
                readPos = 0;
            }
        }
        return dataLength;
    }

    /**
     * write data
     * 
     * @param data the data to be written
     * @param dataLength data length
     * @return Real data length to be written
     */
    public int write(byte[] data, int dataLength) {
        int max = getAvailable(true);
        // When the buffer is full the whole chunk is dropped; when only part fits, the bytes past
        // max are dropped.
        if (max == 0) {
            LogUtil.error(RingBuffer.class.getSimpleName(), "Buffer overrun. Data will not be written");
            return 0;
        }
        if (dataLength > max) {
            dataLength = max;
        }
        for (int i = 0; i < dataLength; i++) {
            buffer[writePos++] = data[i];
            if (writePos == capacity) {
                writePos = 0;
            }
        }
        return dataLength;
    }
}
