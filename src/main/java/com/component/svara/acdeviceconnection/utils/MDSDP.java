/*
 * Reads and writes MDSDP discovery datagrams with big-endian ByteBuffer access. parseMsg consumes
 * an 8-byte header of five protocol-id bytes, a type byte and a 16-bit sequence, checks the id
 * against PROTO_ID, then dispatches on the type byte to one body parser that fills the matching
 * part of a caller-supplied Msg_t. Unsigned wire values are widened into short or int fields by
 * the get and put helpers at the bottom. For output, msgInit fills a header and formatMsg writes
 * only those 8 header bytes.
 */
package com.component.svara.acdeviceconnection.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Parsing and formatting of MDSDP discovery messages.
 */
public class MDSDP {
    private static final String TAG = "MDSDP";

    /**
     * The type byte packs two flag bits above a 6-bit type: 0x82 masks to 0x02, a leaving message
     * with the top bit set, while any byte with 0x40 set is handled as not-implemented whatever
     * its low bits are.
     */
    public static final byte MSG_TYPE_MASK = (byte) 0x3f;
    public static final byte MSG_FLAG_REQUEST = (byte) 0x80;
    public static final byte MSG_FLAG_NOTIMPL = (byte) 0x40;
    public static final byte MSG_ANNOUNCE_V4 = (byte) 0x00;
    public static final byte MSG_ANNOUNCE_V6 = (byte) 0x01;
    public static final byte MSG_LEAVING = (byte) 0x02;
    public static final byte MSG_SEARCH = (byte) 0x03;

    /**
     * The *_STRINGLEN values are upper bounds checked against each string's one-byte length
     * prefix, not fixed field widths.
     */
    private static final int PROTOID_LEN = 5;
    private static final int UUID_LEN = 16;
    private static final int ST_STRINGLEN = 64;
    private static final int DN_STRINGLEN = 64;
    private static final int DDN_STRINGLEN = 32;
    private static final int LOC_STRINGLEN = 32;

    @SuppressWarnings("unused")
    public static class Hdr_t {
        /**
         * Each element holds one wire byte as a value from 0 to 255.
         */
        public short[] protoId = new short[PROTOID_LEN];  /* MDSDP string:"MDSDP" */
        public short msgType;           /* message type */
        public int  sequence;		/* message sequence number */
    }
    /**
     * len is the prefix read from the wire; s stays null until that length has passed its bound.
     */
    public static class Str_t {
        public short len;		/* length of string */
        public byte[]  s;			/* the string */
    }
    @SuppressWarnings("unused")
    public static class AnnounceV4 {
        /**
         * The fixed part is 4 address bytes, two 16-bit values and two 16-byte ids, 40 bytes in
         * all, ahead of the four length-prefixed strings.
         */
        public short[] ip_addr = new short[4];
        public int ip_port;
        public int expire_s;
        public byte[] uuid = new byte[UUID_LEN];
        public byte[] st_uuid = new byte[UUID_LEN];
        public Str_t st = new Str_t();
        public Str_t dn = new Str_t();			/* device name + length */
        public Str_t ddn = new Str_t();			/* display device name + length */
        public Str_t loc = new Str_t();			/* location string + length */
    }
    @SuppressWarnings("unused")
    public static class Leaving_t {
        public short[] uuid = new short[UUID_LEN];
    }
    @SuppressWarnings("unused")
    public static class NotImpl_t {
        public short[] uuid = new short[UUID_LEN];
    }

    /**
     * All body parts are allocated up front and only the one chosen by the type byte is filled;
     * the others keep their defaults.
     */
    @SuppressWarnings("unused")
    public static class Msg_t {
        public Hdr_t hdr = new Hdr_t();
        public AnnounceV4 announceV4 = new AnnounceV4();
        public Leaving_t leaving_t = new Leaving_t();
        public NotImpl_t notImpl_t = new NotImpl_t();
    }


    private static final short[] PROTO_ID = new short[] {'M', 'D', 'S', 'D', 'P'};

    /**
     * Returns true only when bytes remain after the fixed part and all four string lengths are
     * within bounds; a dn length of 70 exceeds 64, so ddn and loc stay unset and false is
     * returned. A length within bound but longer than the remaining bytes makes buf.get throw
     * BufferUnderflowException.
     */
    public static boolean parseAnnounceV4(ByteBuffer buf, AnnounceV4 announce) {
        boolean good = false;
        getUnsignedByteArray(buf, announce.ip_addr);
        announce.ip_port = getUnsignedShort(buf);
        announce.expire_s = getUnsignedShort(buf);
        buf.get(announce.uuid);
        buf.get(announce.st_uuid);


        // Parsing stops at the first string that exceeds its maximum length.
        if (buf.hasRemaining()) {
            announce.st.len = getUnsignedByte(buf);
            if (announce.st.len <= ST_STRINGLEN) {
                announce.st.s = new byte[announce.st.len];
                buf.get(announce.st.s);

                announce.dn.len = getUnsignedByte(buf);
                if (announce.dn.len <= DN_STRINGLEN) {
                    announce.dn.s = new byte[announce.dn.len];
                    buf.get(announce.dn.s);

                    announce.ddn.len = getUnsignedByte(buf);
                    if (announce.ddn.len <= DDN_STRINGLEN) {
                        announce.ddn.s = new byte[announce.ddn.len];
                        buf.get(announce.ddn.s);

                        announce.loc.len = getUnsignedByte(buf);
                        if (announce.loc.len <= LOC_STRINGLEN) {
                            announce.loc.s = new byte[announce.loc.len];
                            buf.get(announce.loc.s);
                            good = true;
                        }
                    }
                }
            }
        }
        return good;
    }

    /**
     * Reads the 16-byte id and returns true; too few bytes make the read throw rather than return
     * false.
     */
    public static boolean parseLeaving(ByteBuffer buf, Leaving_t leaving) {
        getUnsignedByteArray(buf, leaving.uuid);
        return true;
    }

    public static boolean parseNotImpl(ByteBuffer buf, NotImpl_t notImpl) {
        getUnsignedByteArray(buf, notImpl.uuid);
        return true;
    }

    public static boolean parseMsg(byte[] inBuff, Msg_t outMsg) {
        boolean good = false;
        // Header fields are read before the id is checked, so a buffer under 8 bytes throws
        // BufferUnderflowException instead of returning false.
        ByteBuffer buf = ByteBuffer.wrap(inBuff, 0, inBuff.length);

        getUnsignedByteArray(buf, outMsg.hdr.protoId);
        outMsg.hdr.msgType = getUnsignedByte(buf);
        outMsg.hdr.sequence = getUnsignedShort(buf);
        if (Arrays.equals(outMsg.hdr.protoId, PROTO_ID)) {
            if ((outMsg.hdr.msgType & MSG_FLAG_NOTIMPL) != 0) {
                //Not implemented
                good = parseNotImpl(buf, outMsg.notImpl_t);
            } else {
                // ANNOUNCE_V6 and unknown types fall to default and give false; SEARCH has no body
                // and is accepted once the header matches.
                switch(outMsg.hdr.msgType & MSG_TYPE_MASK) {
                    case MSG_ANNOUNCE_V4:
                        good = parseAnnounceV4(buf, outMsg.announceV4);
                        break;
                    case MSG_LEAVING:
                        good = parseLeaving(buf, outMsg.leaving_t);
                        break;
                    case MSG_SEARCH:
                        good = true;
                        break;
                    default:
                        break;
                }
            }
        }

        return good;
    }

    public static void msgInit(Msg_t m, short msgType, int sequence) {

        // protoId becomes the PROTO_ID array itself, not a copy, so it must not be modified
        // through the message.
        m.hdr.protoId = PROTO_ID;
        m.hdr.msgType = msgType;
        m.hdr.sequence = sequence;
    }

    /**
     * outBuf must hold at least 8 bytes; only the header is written, from index 0, and no body
     * part of inMsg is encoded.
     */
    public static void formatMsg(byte[] outBuf, Msg_t inMsg) {
        ByteBuffer buf = ByteBuffer.wrap(outBuf, 0, outBuf.length);

        putUnsignedByteArray(buf, inMsg.hdr.protoId);
        putUnsignedByte(buf, inMsg.hdr.msgType);
        putUnsignedShort(buf, inMsg.hdr.sequence);
    }

    /**
     * The array's length sets how many bytes are consumed.
     */
    public static void getUnsignedByteArray(ByteBuffer buf, short[] uba){
        for (int i=0; i < uba.length; i++)
            uba[i] = (short) (buf.get() & 0xff);
    }
    public static void putUnsignedByteArray(ByteBuffer buf, short[] uba){
        for (int i=0; i < uba.length; i++)
            buf.put((byte) (uba[i] & 0xff));
    }
    public static short getUnsignedByte(ByteBuffer buf){
        // buf.get sign-extends, so byte 0xC8 arrives as -56 and the mask turns it back into 200.
        short value = buf.get();
        value &= 0x00FF;

        return value;
    }
    public static void putUnsignedByte(ByteBuffer buf, short value) {
        buf.put((byte) (value & 0x00FF));
    }

    public static int getUnsignedShort(ByteBuffer buf){
        // Reads big-endian, the ByteBuffer default: bytes 0x1F 0x90 give 8080, and the mask keeps
        // values above 32767 positive.
        short value = buf.getShort();
        return value & 0xffff;
    }
    public static void putUnsignedShort(ByteBuffer buf, int value) {
        // Only the low 16 bits are written, so 70000 would go out as 4464.
        buf.putShort((short) (value & 0xFFFF));
    }
}
