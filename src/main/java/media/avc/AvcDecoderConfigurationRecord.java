/*
 * Parses and writes the AVC decoder configuration record, the avcC payload that carries an H.264
 * stream's profile, level, NAL length size and its SPS and PPS parameter sets. The ByteBuffer
 * constructor reads that layout, write() emits the same layout, and getSize() predicts how many
 * bytes write() will produce so callers can size the buffer first. The optional extension block,
 * holding chroma format, bit depths and SPS extensions, is only read or written when hasExts is
 * true and the profile is one of four listed values. The padding fields keep the reserved bits
 * around each packed field, so bits read from a record are written back as they were.
 */
package media.avc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.mp4parser.tools.IsoTypeReader;
import org.mp4parser.tools.IsoTypeWriter;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.BitReaderBuffer;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.BitWriterBuffer;

public class AvcDecoderConfigurationRecord {
    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;
    public int lengthSizeMinusOne;
    /**
     * Raw lists holding byte[] entries; write() and getSize() cast every element to byte[]. Each
     * entry's length is written as 16 bits, so at most 65535 bytes. The SPS count is packed into 5
     * bits (at most 31) and the PPS count into one byte (at most 255).
     */
    public List spsList = new ArrayList();
    public List ppsList = new ArrayList();
    /**
     * True by default; the parsing constructor clears it when fewer than 4 bytes follow the PPS
     * list.
     */
    public boolean hasExts = true;
    /**
     * Defaults for a record built in code; the parsing constructor overwrites them, or sets them
     * to -1 when it reads no extension block.
     */
    public int chromaFormat = 1;
    public int bitDepthLumaMinus8 = 0;
    public int bitDepthChromaMinus8 = 0;
    public List spsExtList;
    public int lengthSizeMinusOnePaddingBits;
    public int numberOfSequenceParameterSetsPaddingBits;
    public int chromaFormatPaddingBits;
    public int bitDepthLumaMinus8PaddingBits;
    public int bitDepthChromaMinus8PaddingBits;

    public AvcDecoderConfigurationRecord() {
        this.spsExtList = new ArrayList();
        // Each default fills its field with 1 bits: 63 in 6 bits, 7 in 3 bits, 31 in 5 bits.
        this.lengthSizeMinusOnePaddingBits = 63;
        this.numberOfSequenceParameterSetsPaddingBits = 7;
        this.chromaFormatPaddingBits = 63;
        this.bitDepthLumaMinus8PaddingBits = 31;
        this.bitDepthChromaMinus8PaddingBits = 31;
    }

    /**
     * 写入
     *
     * @param buffer 目标缓冲区
     */
    public void write(ByteBuffer buffer) {
        IsoTypeWriter.writeUInt8(buffer, this.configurationVersion);
        IsoTypeWriter.writeUInt8(buffer, this.avcProfileIndication);
        IsoTypeWriter.writeUInt8(buffer, this.profileCompatibility);
        IsoTypeWriter.writeUInt8(buffer, this.avcLevelIndication);
        // Byte 5 holds 6 padding bits and the 2-bit lengthSizeMinusOne; byte 6 holds 3 padding
        // bits and the 5-bit SPS count.
        BitWriterBuffer bitWriter = new BitWriterBuffer(buffer);
        bitWriter.writeBits(this.lengthSizeMinusOnePaddingBits, 6);
        bitWriter.writeBits(this.lengthSizeMinusOne, 2);
        bitWriter.writeBits(this.numberOfSequenceParameterSetsPaddingBits, 3);
        bitWriter.writeBits(this.spsList.size(), 5);
        Iterator iterator = this.spsList.iterator();

        // The variable pps holds each SPS in the first loop and is reused for the PPS loop.
        byte[] pps;
        while (iterator.hasNext()) {
            pps = (byte[]) iterator.next();
            IsoTypeWriter.writeUInt16(buffer, pps.length);
            buffer.put(pps);
        }

        IsoTypeWriter.writeUInt8(buffer, this.ppsList.size());
        iterator = this.ppsList.iterator();

        while (iterator.hasNext()) {
            pps = (byte[]) iterator.next();
            IsoTypeWriter.writeUInt16(buffer, pps.length);
            buffer.put(pps);
        }

        // The extension block is written only for the four listed profile values; for any other
        // profile nothing follows the PPS list, even with hasExts set.
        if (this.hasExts) {
            switch (this.avcProfileIndication) {
                case 100:
                case 110:
                case 122:
                case 144:
                    // Three packed bytes: 6 padding bits with the 2-bit chromaFormat, then 5
                    // padding bits with 3 bits for each bit depth (range 0 to 7). A one-byte SPS
                    // extension count follows.
                    BitWriterBuffer bitWriter2 = new BitWriterBuffer(buffer);
                    bitWriter2.writeBits(this.chromaFormatPaddingBits, 6);
                    bitWriter2.writeBits(this.chromaFormat, 2);
                    bitWriter2.writeBits(this.bitDepthLumaMinus8PaddingBits, 5);
                    bitWriter2.writeBits(this.bitDepthLumaMinus8, 3);
                    bitWriter2.writeBits(this.bitDepthChromaMinus8PaddingBits, 5);
                    bitWriter2.writeBits(this.bitDepthChromaMinus8, 3);
                    IsoTypeWriter.writeUInt8(buffer, this.spsExtList.size());
                    iterator = this.spsExtList.iterator();

                    while (iterator.hasNext()) {
                        byte[] spsExt = (byte[]) iterator.next();
                        IsoTypeWriter.writeUInt16(buffer, spsExt.length);
                        buffer.put(spsExt);
                    }
            }
        }

    }

    public long getSize() {
        // Starts at 6 for the four single-byte fields plus the two packed bytes. Example: one
        // 10-byte SPS, one 4-byte PPS and profile 66 give 6 + 12 + 1 + 6 = 25; profile 100 with no
        // SPS extensions adds 4, giving 29.
        long size = 6L;

        byte[] pps;
        // The loop's update step runs after the body has read each SPS, so every SPS, the last
        // included, adds 2 length bytes plus its data.
        for (Iterator spsIterator = this.spsList.iterator(); spsIterator.hasNext(); size += 2L + pps.length) {
            pps = (byte[]) spsIterator.next();
        }

        // One byte for the PPS count.
        size += 1L;
        Iterator ppsIterator = this.ppsList.iterator();

        while (ppsIterator.hasNext()) {
            pps = (byte[]) ppsIterator.next();
            size += 2L + pps.length;
        }

        if (this.hasExts) {
            switch (this.avcProfileIndication) {
                case 100:
                case 110:
                case 122:
                case 144:
                    // Three packed bytes plus the one-byte SPS extension count.
                    size += 4L;
                    Iterator spsExtIterator = this.spsExtList.iterator();

                    while (spsExtIterator.hasNext()) {
                        byte[] spsExt = (byte[]) spsExtIterator.next();
                        size += 2L + spsExt.length;
                    }
            }
        }

        return size;
    }

    @Override
    public String toString() {
        // Only scalar fields appear; the SPS, PPS and extension lists are left out.
        return "AvcDecoderConfigurationRecord{configurationVersion=" + this.configurationVersion + ", avcProfileIndication=" + this.avcProfileIndication + ", profileCompatibility=" + this.profileCompatibility + ", avcLevelIndication=" + this.avcLevelIndication + ", lengthSizeMinusOne=" + this.lengthSizeMinusOne + ", hasExts=" + this.hasExts + ", chromaFormat=" + this.chromaFormat + ", bitDepthLumaMinus8=" + this.bitDepthLumaMinus8 + ", bitDepthChromaMinus8=" + this.bitDepthChromaMinus8 + ", lengthSizeMinusOnePaddingBits=" + this.lengthSizeMinusOnePaddingBits + ", numberOfSequenceParameterSetsPaddingBits=" + this.numberOfSequenceParameterSetsPaddingBits + ", chromaFormatPaddingBits=" + this.chromaFormatPaddingBits + ", bitDepthLumaMinus8PaddingBits=" + this.bitDepthLumaMinus8PaddingBits + ", bitDepthChromaMinus8PaddingBits=" + this.bitDepthChromaMinus8PaddingBits + "}";
    }

    /**
     * 读取
     *
     * @param buffer 源缓冲区
     */
    public AvcDecoderConfigurationRecord(ByteBuffer buffer) {
        this.spsExtList = new ArrayList();
        this.lengthSizeMinusOnePaddingBits = 63;
        this.numberOfSequenceParameterSetsPaddingBits = 7;
        this.chromaFormatPaddingBits = 31;
        this.bitDepthLumaMinus8PaddingBits = 31;
        this.bitDepthChromaMinus8PaddingBits = 31;
        // Fields are read in the order write() emits them, so the buffer must be positioned at the
        // record's first byte.
        this.configurationVersion = IsoTypeReader.readUInt8(buffer);
        this.avcProfileIndication = IsoTypeReader.readUInt8(buffer);
        this.profileCompatibility = IsoTypeReader.readUInt8(buffer);
        this.avcLevelIndication = IsoTypeReader.readUInt8(buffer);
        BitReaderBuffer bitReader = new BitReaderBuffer(buffer);
        this.lengthSizeMinusOnePaddingBits = bitReader.readBits(6);
        this.lengthSizeMinusOne = bitReader.readBits(2);
        this.numberOfSequenceParameterSetsPaddingBits = bitReader.readBits(3);
        int numberOfSequenceParameterSets = bitReader.readBits(5);

        int i;
        byte[] bs;
        for (i = 0; i < numberOfSequenceParameterSets; ++i) {
            // Each parameter set is a 16-bit length followed by that many bytes; a length running
            // past the buffer's end makes buffer.get throw BufferUnderflowException.
            bs = new byte[IsoTypeReader.readUInt16(buffer)];
            buffer.get(bs);
            this.spsList.add(bs);
        }

        long ppsCount = IsoTypeReader.readUInt8(buffer);

        for (i = 0; i < ppsCount; ++i) {
            bs = new byte[IsoTypeReader.readUInt16(buffer)];
            buffer.get(bs);
            this.ppsList.add(bs);
        }

        // Some records end after the PPS list. With fewer than 4 bytes left the extension block
        // cannot be complete, so it is treated as absent.
        if (buffer.remaining() < 4) {
            this.hasExts = false;
        }

        if (this.hasExts) {
            switch (this.avcProfileIndication) {
                case 100:
                case 110:
                case 122:
                case 144:
                    BitReaderBuffer bitReader2 = new BitReaderBuffer(buffer);
                    this.chromaFormatPaddingBits = bitReader2.readBits(6);
                    this.chromaFormat = bitReader2.readBits(2);
                    this.bitDepthLumaMinus8PaddingBits = bitReader2.readBits(5);
                    this.bitDepthLumaMinus8 = bitReader2.readBits(3);
                    this.bitDepthChromaMinus8PaddingBits = bitReader2.readBits(5);
                    this.bitDepthChromaMinus8 = bitReader2.readBits(3);
                    long spsExtCount = IsoTypeReader.readUInt8(buffer);

                    for (int sp = 0; sp < spsExtCount; ++sp) {
                        byte[] ext = new byte[IsoTypeReader.readUInt16(buffer)];
                        buffer.get(ext);
                        this.spsExtList.add(ext);
                    }

                    // Returning here keeps the parsed chroma and bit-depth values; only the paths
                    // that read no extension reach the -1 markers below.
                    return;
            }
        }

        // 无扩展信息时标记为未知
        this.chromaFormat = -1;
        this.bitDepthLumaMinus8 = -1;
        this.bitDepthChromaMinus8 = -1;
    }
}
