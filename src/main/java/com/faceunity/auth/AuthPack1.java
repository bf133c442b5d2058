/*
 * Builds a 1130-byte array one byte at a time, choosing each byte by trial and checking it against
 * a stored 32-bit SHA-1 prefix. sha1_32 reduces any byte array to the first four bytes of its
 * SHA-1 digest, read as a big-endian signed int. buildAuthBlock starts from an all-zero array and
 * walks the indices in order, 0 through 1129. At each index it writes candidate values from a
 * fixed range, hashes the whole array after each write, and stops at the first candidate whose
 * prefix equals that index's constant. Each target therefore depends on every byte already chosen
 * and on the unvisited tail still being zero. Reordering the loops or pre-filling the array would
 * change every later hash.
 */
package com.faceunity.auth;

import java.security.MessageDigest;

/**
 * Two static methods and no fields, so calls share no state; the only mutable data is the array
 * local to buildAuthBlock.
 */
public class AuthPack1 {
    /**
     * Gives a 32-bit fingerprint of the whole input, not just a prefix of it. SHA-1 yields 20
     * bytes, and only bytes 0 to 3 are kept, with byte 0 as the most significant. Any exception
     * collapses to 0, which a caller cannot tell apart from a digest that really starts with four
     * zero bytes.
     */
    public static int sha1_32(byte[] data) {
        try{
            // A new MessageDigest is obtained on every call, so no digest state carries over
            // between calls; digest(data) hashes all of data.length bytes in one step.
            byte[] hashBytes = MessageDigest.getInstance("SHA1").digest(data);
            // Masking with 0xFF stops sign extension: byte -1 becomes 255, not -1. For example,
            // digest bytes 0x12, 0x34, 0x56, 0x78 give 0x12345678 = 305419896. A first byte of
            // 0xF0 or above makes the int negative, which is why many targets below are negative.
            // The shifted fields never overlap, so + acts like bitwise OR.
            return ((hashBytes[0] & 0xFF) << 24) +  ((hashBytes[1] & 0xFF) << 16) + ((hashBytes[2] & 0xFF) << 8) + (((hashBytes[3]) & 0xFF) << 0);
        }
        catch (Exception e)
        {
            // Also reached if the algorithm name is not available from any installed provider, so
            // every comparison in buildAuthBlock would then test against 0.
            return 0;
        }
    }
    
    /**
     * Returns a fresh array on each call and reads no input, so every call repeats the same few
     * thousand full-array hashes and, given the same digest provider, yields the same bytes. Each
     * loop sets exactly one index. It leaves the first candidate whose sha1_32 of the entire array
     * matches that step's constant. If nothing in the range matches, the loop leaves the last
     * candidate it tried. Later steps then hash on top of that byte, so one miss changes the state
     * that every later target is compared against.
     */
    public static byte[] buildAuthBlock() {
        // Java zero-fills new arrays. The zeros at indices not yet visited are part of every hash,
        // so the length 1130 is part of each target; changing it would change every digest.
        byte[] data = new byte[1130];
    
        // Plain int loop over 124 through 127, 4 values, because a byte-cast bound of 128 would
        // wrap to -128 and no byte is below that. If none matches, data[0] keeps 127.
        for (int s = 124; s < 128; s++)
        {
            // The candidate goes into the array before hashing because the digest is taken over
            // the array itself, not over the candidate alone.
            data[0] = (byte) s;
            // The first match breaks out and leaves that candidate in place; the next step then
            // builds on it.
            if (sha1_32(data) == 1420252869)
                break;
        }
        // Byte-cast form: s starts at (byte) -40 and the test compares (byte) s with (byte) -28,
        // so it tries -40 through -29, 12 values. With no match, data[1] keeps -29.
        for (int s = (byte) -40; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[1] = (byte) s;
            if (sha1_32(data) == 1125985739)
                break;
        }
        // 21 values, 62 through 82; with no match, 82 stays.
        for (int s = (byte) 62; (byte) s < (byte) 83; s = (byte) (s + 1))
        {
            data[2] = (byte) s;
            if (sha1_32(data) == -776500480)
                break;
        }
        // 18 values, -3 through 14, crossing zero with no wrap; with no match, 14 stays.
        for (int s = (byte) -3; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[3] = (byte) s;
            if (sha1_32(data) == 44247116)
                break;
        }
        // 15 values, 48 through 62; with no match, 62 stays.
        for (int s = (byte) 48; (byte) s < (byte) 63; s = (byte) (s + 1))
        {
            data[4] = (byte) s;
            if (sha1_32(data) == -419308871)
                break;
        }
        // 19 values, -20 through -2; with no match, -2 stays.
        for (int s = (byte) -20; (byte) s < (byte) -1; s = (byte) (s + 1))
        {
            data[5] = (byte) s;
            if (sha1_32(data) == 455871914)
                break;
        }
        // 4 values, -103 through -100; with no match, -100 stays.
        for (int s = (byte) -103; (byte) s < (byte) -99; s = (byte) (s + 1))
        {
            data[6] = (byte) s;
            if (sha1_32(data) == -2084395182)
                break;
        }
        // 15 values, -79 through -65; with no match, -65 stays.
        for (int s = (byte) -79; (byte) s < (byte) -64; s = (byte) (s + 1))
        {
            data[7] = (byte) s;
            if (sha1_32(data) == 102094971)
                break;
        }
        // 29 values, -122 through -94; with no match, -94 stays.
        for (int s = (byte) -122; (byte) s < (byte) -93; s = (byte) (s + 1))
        {
            data[8] = (byte) s;
            if (sha1_32(data) == -807064485)
                break;
        }
        // 18 values, 30 through 47; with no match, 47 stays.
        for (int s = (byte) 30; (byte) s < (byte) 48; s = (byte) (s + 1))
        {
            data[9] = (byte) s;
            if (sha1_32(data) == -2104384828)
                break;
        }
        // 12 values, -42 through -31; with no match, -31 stays.
        for (int s = (byte) -42; (byte) s < (byte) -30; s = (byte) (s + 1))
        {
            data[10] = (byte) s;
            if (sha1_32(data) == -42330053)
                break;
        }
        // 18 values, -52 through -35; with no match, -35 stays.
        for (int s = (byte) -52; (byte) s < (byte) -34; s = (byte) (s + 1))
        {
            data[11] = (byte) s;
            if (sha1_32(data) == -1392866284)
                break;
        }
        // 10 values, 99 through 108; with no match, 108 stays.
        for (int s = (byte) 99; (byte) s < (byte) 109; s = (byte) (s + 1))
        {
            data[12] = (byte) s;
            if (sha1_32(data) == -72720022)
                break;
        }
        // Plain int loop, 106 through 127, 22 values, so 127 is reachable; with no match, 127
        // stays.
        for (int s = 106; s < 128; s++)
        {
            data[13] = (byte) s;
            if (sha1_32(data) == -1346549793)
                break;
        }
        // 20 values, -82 through -63; with no match, -63 stays.
        for (int s = (byte) -82; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[14] = (byte) s;
            if (sha1_32(data) == 1550732869)
                break;
        }
        // Plain int loop, 119 through 127, 9 values; with no match, 127 stays.
        for (int s = 119; s < 128; s++)
        {
            data[15] = (byte) s;
            if (sha1_32(data) == -157017588)
                break;
        }
        // 20 values, 23 through 42; with no match, 42 stays.
        for (int s = (byte) 23; (byte) s < (byte) 43; s = (byte) (s + 1))
        {
            data[16] = (byte) s;
            if (sha1_32(data) == -948501947)
                break;
        }
        // 23 values, -96 through -74; with no match, -74 stays.
        for (int s = (byte) -96; (byte) s < (byte) -73; s = (byte) (s + 1))
        {
            data[17] = (byte) s;
            if (sha1_32(data) == -1783401595)
                break;
        }
        // 17 values, -70 through -54; with no match, -54 stays.
        for (int s = (byte) -70; (byte) s < (byte) -53; s = (byte) (s + 1))
        {
            data[18] = (byte) s;
            if (sha1_32(data) == -1485657295)
                break;
        }
        // 11 values, -73 through -63; with no match, -63 stays.
        for (int s = (byte) -73; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[19] = (byte) s;
            if (sha1_32(data) == -1155345558)
                break;
        }
        // 6 values, -90 through -85; with no match, -85 stays.
        for (int s = (byte) -90; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[20] = (byte) s;
            if (sha1_32(data) == -2081632214)
                break;
        }
        // 17 values, 103 through 119; with no match, 119 stays.
        for (int s = (byte) 103; (byte) s < (byte) 120; s = (byte) (s + 1))
        {
            data[21] = (byte) s;
            if (sha1_32(data) == -530023990)
                break;
        }
        // 13 values, -2 through 10; with no match, 10 stays.
        for (int s = (byte) -2; (byte) s < (byte) 11; s = (byte) (s + 1))
        {
            data[22] = (byte) s;
            if (sha1_32(data) == -203182298)
                break;
        }
        // 28 values, -109 through -82; with no match, -82 stays.
        for (int s = (byte) -109; (byte) s < (byte) -81; s = (byte) (s + 1))
        {
            data[23] = (byte) s;
            if (sha1_32(data) == -531879810)
                break;
        }
        // 12 values, 79 through 90; with no match, 90 stays.
        for (int s = (byte) 79; (byte) s < (byte) 91; s = (byte) (s + 1))
        {
            data[24] = (byte) s;
            if (sha1_32(data) == 1022095566)
                break;
        }
        // 17 values, -6 through 10; with no match, 10 stays.
        for (int s = (byte) -6; (byte) s < (byte) 11; s = (byte) (s + 1))
        {
            data[25] = (byte) s;
            if (sha1_32(data) == -1080138365)
                break;
        }
        // 10 values, -95 through -86; with no match, -86 stays.
        for (int s = (byte) -95; (byte) s < (byte) -85; s = (byte) (s + 1))
        {
            data[26] = (byte) s;
            if (sha1_32(data) == -1079226165)
                break;
        }
        // 24 values, 43 through 66; with no match, 66 stays.
        for (int s = (byte) 43; (byte) s < (byte) 67; s = (byte) (s + 1))
        {
            data[27] = (byte) s;
            if (sha1_32(data) == 187628748)
                break;
        }
        // 13 values, -87 through -75; with no match, -75 stays.
        for (int s = (byte) -87; (byte) s < (byte) -74; s = (byte) (s + 1))
        {
            data[28] = (byte) s;
            if (sha1_32(data) == -2004387522)
                break;
        }
        // 17 values, 103 through 119; with no match, 119 stays.
        for (int s = (byte) 103; (byte) s < (byte) 120; s = (byte) (s + 1))
        {
            data[29] = (byte) s;
            if (sha1_32(data) == 1812448265)
                break;
        }
        // Only one value, 54, is tried, so data[30] ends as 54 whatever the comparison gives; the
        // hash call has no effect on the result here.
        for (int s = (byte) 54; (byte) s < (byte) 55; s = (byte) (s + 1))
        {
            data[30] = (byte) s;
            if (sha1_32(data) == -2101681877)
                break;
        }
        // 14 values, 59 through 72; with no match, 72 stays.
        for (int s = (byte) 59; (byte) s < (byte) 73; s = (byte) (s + 1))
        {
            data[31] = (byte) s;
            if (sha1_32(data) == -1497558321)
                break;
        }
        // 14 values, 12 through 25; with no match, 25 stays.
        for (int s = (byte) 12; (byte) s < (byte) 26; s = (byte) (s + 1))
        {
            data[32] = (byte) s;
            if (sha1_32(data) == 1661257326)
                break;
        }
        // 25 values, -10 through 14; with no match, 14 stays.
        for (int s = (byte) -10; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[33] = (byte) s;
            if (sha1_32(data) == -1720550836)
                break;
        }
        // 17 values, -3 through 13; with no match, 13 stays.
        for (int s = (byte) -3; (byte) s < (byte) 14; s = (byte) (s + 1))
        {
            data[34] = (byte) s;
            if (sha1_32(data) == -1666240188)
                break;
        }
        // 16 values, 1 through 16; with no match, 16 stays.
        for (int s = (byte) 1; (byte) s < (byte) 17; s = (byte) (s + 1))
        {
            data[35] = (byte) s;
            if (sha1_32(data) == -1973338886)
                break;
        }
        // 22 values, 72 through 93; with no match, 93 stays.
        for (int s = (byte) 72; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[36] = (byte) s;
            if (sha1_32(data) == -1935890283)
                break;
        }
        // 23 values, -4 through 18; with no match, 18 stays.
        for (int s = (byte) -4; (byte) s < (byte) 19; s = (byte) (s + 1))
        {
            data[37] = (byte) s;
            if (sha1_32(data) == -1743354903)
                break;
        }
        // 10 values, 38 through 47; with no match, 47 stays.
        for (int s = (byte) 38; (byte) s < (byte) 48; s = (byte) (s + 1))
        {
            data[38] = (byte) s;
            if (sha1_32(data) == -1030219000)
                break;
        }
        // 12 values, 39 through 50; with no match, 50 stays.
        for (int s = (byte) 39; (byte) s < (byte) 51; s = (byte) (s + 1))
        {
            data[39] = (byte) s;
            if (sha1_32(data) == 1005394374)
                break;
        }
        // 9 values, -64 through -56; with no match, -56 stays.
        for (int s = (byte) -64; (byte) s < (byte) -55; s = (byte) (s + 1))
        {
            data[40] = (byte) s;
            if (sha1_32(data) == -260250784)
                break;
        }
        // 3 values, 58 through 60; with no match, 60 stays.
        for (int s = (byte) 58; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[41] = (byte) s;
            if (sha1_32(data) == -569978440)
                break;
        }
        // 15 values, 8 through 22; with no match, 22 stays.
        for (int s = (byte) 8; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[42] = (byte) s;
            if (sha1_32(data) == 1177600735)
                break;
        }
        // 16 values, 52 through 67; with no match, 67 stays.
        for (int s = (byte) 52; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[43] = (byte) s;
            if (sha1_32(data) == 693294567)
                break;
        }
        // 11 values, -59 through -49; with no match, -49 stays.
        for (int s = (byte) -59; (byte) s < (byte) -48; s = (byte) (s + 1))
        {
            data[44] = (byte) s;
            if (sha1_32(data) == -1764721465)
                break;
        }
        // 19 values, 75 through 93; with no match, 93 stays.
        for (int s = (byte) 75; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[45] = (byte) s;
            if (sha1_32(data) == -20592726)
                break;
        }
        // 9 values, -128 through -120, starting at the lowest byte; with no match, -120 stays.
        for (int s = (byte) -128; (byte) s < (byte) -119; s = (byte) (s + 1))
        {
            data[46] = (byte) s;
            if (sha1_32(data) == -1228865610)
                break;
        }
        // 20 values, 45 through 64; with no match, 64 stays.
        for (int s = (byte) 45; (byte) s < (byte) 65; s = (byte) (s + 1))
        {
            data[47] = (byte) s;
            if (sha1_32(data) == -1135976857)
                break;
        }
        // 19 values, 50 through 68; with no match, 68 stays.
        for (int s = (byte) 50; (byte) s < (byte) 69; s = (byte) (s + 1))
        {
            data[48] = (byte) s;
            if (sha1_32(data) == -491951442)
                break;
        }
        // 2 values, -21 and -20; with no match, -20 stays.
        for (int s = (byte) -21; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[49] = (byte) s;
            if (sha1_32(data) == 1416711909)
                break;
        }
        // 10 values, -99 through -90; with no match, -90 stays.
        for (int s = (byte) -99; (byte) s < (byte) -89; s = (byte) (s + 1))
        {
            data[50] = (byte) s;
            if (sha1_32(data) == 1857744986)
                break;
        }
        // 23 values, 91 through 113; with no match, 113 stays.
        for (int s = (byte) 91; (byte) s < (byte) 114; s = (byte) (s + 1))
        {
            data[51] = (byte) s;
            if (sha1_32(data) == 804514362)
                break;
        }
        // 6 values, -18 through -13; with no match, -13 stays.
        for (int s = (byte) -18; (byte) s < (byte) -12; s = (byte) (s + 1))
        {
            data[52] = (byte) s;
            if (sha1_32(data) == -1336092346)
                break;
        }
        // 21 values, -85 through -65; with no match, -65 stays.
        for (int s = (byte) -85; (byte) s < (byte) -64; s = (byte) (s + 1))
        {
            data[53] = (byte) s;
            if (sha1_32(data) == 669494594)
                break;
        }
        // 5 values, -124 through -120; with no match, -120 stays.
        for (int s = (byte) -124; (byte) s < (byte) -119; s = (byte) (s + 1))
        {
            data[54] = (byte) s;
            if (sha1_32(data) == -1307081477)
                break;
        }
        // 23 values, -69 through -47; with no match, -47 stays.
        for (int s = (byte) -69; (byte) s < (byte) -46; s = (byte) (s + 1))
        {
            data[55] = (byte) s;
            if (sha1_32(data) == 1592676572)
                break;
        }
        // 12 values, 61 through 72; with no match, 72 stays.
        for (int s = (byte) 61; (byte) s < (byte) 73; s = (byte) (s + 1))
        {
            data[56] = (byte) s;
            if (sha1_32(data) == 1392117088)
                break;
        }
        // 25 values, 6 through 30; with no match, 30 stays.
        for (int s = (byte) 6; (byte) s < (byte) 31; s = (byte) (s + 1))
        {
            data[57] = (byte) s;
            if (sha1_32(data) == -2125294662)
                break;
        }
        // 6 values, 14 through 19; with no match, 19 stays.
        for (int s = (byte) 14; (byte) s < (byte) 20; s = (byte) (s + 1))
        {
            data[58] = (byte) s;
            if (sha1_32(data) == -1947309899)
                break;
        }
        // 23 values, -33 through -11; with no match, -11 stays.
        for (int s = (byte) -33; (byte) s < (byte) -10; s = (byte) (s + 1))
        {
            data[59] = (byte) s;
            if (sha1_32(data) == -735645927)
                break;
        }
        // 14 values, -84 through -71; with no match, -71 stays.
        for (int s = (byte) -84; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[60] = (byte) s;
            if (sha1_32(data) == 1850209704)
                break;
        }
        // 6 values, 66 through 71; with no match, 71 stays.
        for (int s = (byte) 66; (byte) s < (byte) 72; s = (byte) (s + 1))
        {
            data[61] = (byte) s;
            if (sha1_32(data) == -1805863445)
                break;
        }
        // Plain int loop, 108 through 127, 20 values; with no match, 127 stays.
        for (int s = 108; s < 128; s++)
        {
            data[62] = (byte) s;
            if (sha1_32(data) == 1069932804)
                break;
        }
        // 17 values, -60 through -44; with no match, -44 stays.
        for (int s = (byte) -60; (byte) s < (byte) -43; s = (byte) (s + 1))
        {
            data[63] = (byte) s;
            if (sha1_32(data) == -2032536615)
                break;
        }
        // 2 values, -128 and -127; with no match, -127 stays.
        for (int s = (byte) -128; (byte) s < (byte) -126; s = (byte) (s + 1))
        {
            data[64] = (byte) s;
            if (sha1_32(data) == -1420513396)
                break;
        }
        // 9 values, 26 through 34; with no match, 34 stays.
        for (int s = (byte) 26; (byte) s < (byte) 35; s = (byte) (s + 1))
        {
            data[65] = (byte) s;
            if (sha1_32(data) == -1699646346)
                break;
        }
        // 15 values, -77 through -63; with no match, -63 stays.
        for (int s = (byte) -77; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[66] = (byte) s;
            if (sha1_32(data) == -1261786972)
                break;
        }
        // 25 values, 66 through 90; with no match, 90 stays.
        for (int s = (byte) 66; (byte) s < (byte) 91; s = (byte) (s + 1))
        {
            data[67] = (byte) s;
            if (sha1_32(data) == -1717546802)
                break;
        }
        // 21 values, 29 through 49; with no match, 49 stays.
        for (int s = (byte) 29; (byte) s < (byte) 50; s = (byte) (s + 1))
        {
            data[68] = (byte) s;
            if (sha1_32(data) == 1814367029)
                break;
        }
        // Plain int loop, 118 through 127, 10 values; with no match, 127 stays.
        for (int s = 118; s < 128; s++)
        {
            data[69] = (byte) s;
            if (sha1_32(data) == -1260396176)
                break;
        }
        // 3 values, -114 through -112; with no match, -112 stays.
        for (int s = (byte) -114; (byte) s < (byte) -111; s = (byte) (s + 1))
        {
            data[70] = (byte) s;
            if (sha1_32(data) == -1049653032)
                break;
        }
        // 14 values, -48 through -35; with no match, -35 stays.
        for (int s = (byte) -48; (byte) s < (byte) -34; s = (byte) (s + 1))
        {
            data[71] = (byte) s;
            if (sha1_32(data) == -466005433)
                break;
        }
        // 16 values, 17 through 32; with no match, 32 stays.
        for (int s = (byte) 17; (byte) s < (byte) 33; s = (byte) (s + 1))
        {
            data[72] = (byte) s;
            if (sha1_32(data) == -339304975)
                break;
        }
        // 9 values, -50 through -42; with no match, -42 stays.
        for (int s = (byte) -50; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[73] = (byte) s;
            if (sha1_32(data) == 294560855)
                break;
        }
        // 11 values, -29 through -19; with no match, -19 stays.
        for (int s = (byte) -29; (byte) s < (byte) -18; s = (byte) (s + 1))
        {
            data[74] = (byte) s;
            if (sha1_32(data) == -1721639760)
                break;
        }
        // 13 values, -84 through -72; with no match, -72 stays.
        for (int s = (byte) -84; (byte) s < (byte) -71; s = (byte) (s + 1))
        {
            data[75] = (byte) s;
            if (sha1_32(data) == -513708737)
                break;
        }
        // 13 values, -125 through -113; with no match, -113 stays.
        for (int s = (byte) -125; (byte) s < (byte) -112; s = (byte) (s + 1))
        {
            data[76] = (byte) s;
            if (sha1_32(data) == -245948052)
                break;
        }
        // 7 values, -128 through -122; with no match, -122 stays.
        for (int s = (byte) -128; (byte) s < (byte) -121; s = (byte) (s + 1))
        {
            data[77] = (byte) s;
            if (sha1_32(data) == 1293705917)
                break;
        }
        // 14 values, 36 through 49; with no match, 49 stays.
        for (int s = (byte) 36; (byte) s < (byte) 50; s = (byte) (s + 1))
        {
            data[78] = (byte) s;
            if (sha1_32(data) == -1312924501)
                break;
        }
        // 21 values, -108 through -88; with no match, -88 stays.
        for (int s = (byte) -108; (byte) s < (byte) -87; s = (byte) (s + 1))
        {
            data[79] = (byte) s;
            if (sha1_32(data) == -1066520234)
                break;
        }
        // 11 values, -98 through -88; with no match, -88 stays.
        for (int s = (byte) -98; (byte) s < (byte) -87; s = (byte) (s + 1))
        {
            data[80] = (byte) s;
            if (sha1_32(data) == 813736680)
                break;
        }
        // 23 values, -45 through -23; with no match, -23 stays.
        for (int s = (byte) -45; (byte) s < (byte) -22; s = (byte) (s + 1))
        {
            data[81] = (byte) s;
            if (sha1_32(data) == 687346495)
                break;
        }
        // 18 values, 10 through 27; with no match, 27 stays.
        for (int s = (byte) 10; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[82] = (byte) s;
            if (sha1_32(data) == 1930029737)
                break;
        }
        // 23 values, 13 through 35; with no match, 35 stays.
        for (int s = (byte) 13; (byte) s < (byte) 36; s = (byte) (s + 1))
        {
            data[83] = (byte) s;
            if (sha1_32(data) == -973114837)
                break;
        }
        // 10 values, 60 through 69; with no match, 69 stays.
        for (int s = (byte) 60; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[84] = (byte) s;
            if (sha1_32(data) == 1910831589)
                break;
        }
        // 11 values, -5 through 5; with no match, 5 stays.
        for (int s = (byte) -5; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[85] = (byte) s;
            if (sha1_32(data) == -35042554)
                break;
        }
        // 18 values, -83 through -66; with no match, -66 stays.
        for (int s = (byte) -83; (byte) s < (byte) -65; s = (byte) (s + 1))
        {
            data[86] = (byte) s;
            if (sha1_32(data) == 1395063515)
                break;
        }
        // 14 values, -40 through -27; with no match, -27 stays.
        for (int s = (byte) -40; (byte) s < (byte) -26; s = (byte) (s + 1))
        {
            data[87] = (byte) s;
            if (sha1_32(data) == -1439996583)
                break;
        }
        // 5 values, -66 through -62; with no match, -62 stays.
        for (int s = (byte) -66; (byte) s < (byte) -61; s = (byte) (s + 1))
        {
            data[88] = (byte) s;
            if (sha1_32(data) == -667908165)
                break;
        }
        // 19 values, 106 through 124; with no match, 124 stays.
        for (int s = (byte) 106; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[89] = (byte) s;
            if (sha1_32(data) == -1040866502)
                break;
        }
        // 13 values, 16 through 28; with no match, 28 stays.
        for (int s = (byte) 16; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[90] = (byte) s;
            if (sha1_32(data) == -1416193006)
                break;
        }
        // 17 values, -99 through -83; with no match, -83 stays.
        for (int s = (byte) -99; (byte) s < (byte) -82; s = (byte) (s + 1))
        {
            data[91] = (byte) s;
            if (sha1_32(data) == -1729113514)
                break;
        }
        // 24 values, -127 through -104; with no match, -104 stays.
        for (int s = (byte) -127; (byte) s < (byte) -103; s = (byte) (s + 1))
        {
            data[92] = (byte) s;
            if (sha1_32(data) == 759271386)
                break;
        }
        // 7 values, -64 through -58; with no match, -58 stays.
        for (int s = (byte) -64; (byte) s < (byte) -57; s = (byte) (s + 1))
        {
            data[93] = (byte) s;
            if (sha1_32(data) == -1045779909)
                break;
        }
        // 17 values, 37 through 53; with no match, 53 stays.
        for (int s = (byte) 37; (byte) s < (byte) 54; s = (byte) (s + 1))
        {
            data[94] = (byte) s;
            if (sha1_32(data) == 1326090476)
                break;
        }
        // 14 values, -27 through -14; with no match, -14 stays.
        for (int s = (byte) -27; (byte) s < (byte) -13; s = (byte) (s + 1))
        {
            data[95] = (byte) s;
            if (sha1_32(data) == 1765655558)
                break;
        }
        // 22 values, -92 through -71; with no match, -71 stays.
        for (int s = (byte) -92; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[96] = (byte) s;
            if (sha1_32(data) == -1020413060)
                break;
        }
        // 26 values, -40 through -15; with no match, -15 stays.
        for (int s = (byte) -40; (byte) s < (byte) -14; s = (byte) (s + 1))
        {
            data[97] = (byte) s;
            if (sha1_32(data) == 950387603)
                break;
        }
        // 24 values, -48 through -25; with no match, -25 stays.
        for (int s = (byte) -48; (byte) s < (byte) -24; s = (byte) (s + 1))
        {
            data[98] = (byte) s;
            if (sha1_32(data) == -2038879311)
                break;
        }
        // 18 values, -112 through -95; with no match, -95 stays.
        for (int s = (byte) -112; (byte) s < (byte) -94; s = (byte) (s + 1))
        {
            data[99] = (byte) s;
            if (sha1_32(data) == -106546475)
                break;
        }
        // Plain int loop, 118 through 127, 10 values; with no match, 127 stays.
        for (int s = 118; s < 128; s++)
        {
            data[100] = (byte) s;
            if (sha1_32(data) == 823421014)
                break;
        }
        // 17 values, -1 through 15; with no match, 15 stays.
        for (int s = (byte) -1; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[101] = (byte) s;
            if (sha1_32(data) == -1673196474)
                break;
        }
        // 20 values, -28 through -9; with no match, -9 stays.
        for (int s = (byte) -28; (byte) s < (byte) -8; s = (byte) (s + 1))
        {
            data[102] = (byte) s;
            if (sha1_32(data) == -2144290404)
                break;
        }
        // 11 values, -117 through -107; with no match, -107 stays.
        for (int s = (byte) -117; (byte) s < (byte) -106; s = (byte) (s + 1))
        {
            data[103] = (byte) s;
            if (sha1_32(data) == -465708802)
                break;
        }
        // 25 values, 66 through 90; with no match, 90 stays.
        for (int s = (byte) 66; (byte) s < (byte) 91; s = (byte) (s + 1))
        {
            data[104] = (byte) s;
            if (sha1_32(data) == -1708440009)
                break;
        }
        // 9 values, 90 through 98; with no match, 98 stays.
        for (int s = (byte) 90; (byte) s < (byte) 99; s = (byte) (s + 1))
        {
            data[105] = (byte) s;
            if (sha1_32(data) == -63415674)
                break;
        }
        // 22 values, -88 through -67; with no match, -67 stays.
        for (int s = (byte) -88; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[106] = (byte) s;
            if (sha1_32(data) == 1402403693)
                break;
        }
        // 21 values, -87 through -67; with no match, -67 stays.
        for (int s = (byte) -87; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[107] = (byte) s;
            if (sha1_32(data) == -831804755)
                break;
        }
        // 11 values, -16 through -6; with no match, -6 stays.
        for (int s = (byte) -16; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[108] = (byte) s;
            if (sha1_32(data) == -775649733)
                break;
        }
        // 17 values, 62 through 78; with no match, 78 stays.
        for (int s = (byte) 62; (byte) s < (byte) 79; s = (byte) (s + 1))
        {
            data[109] = (byte) s;
            if (sha1_32(data) == -1843442195)
                break;
        }
        // 15 values, -66 through -52; with no match, -52 stays.
        for (int s = (byte) -66; (byte) s < (byte) -51; s = (byte) (s + 1))
        {
            data[110] = (byte) s;
            if (sha1_32(data) == -52477718)
                break;
        }
        // 22 values, -33 through -12; with no match, -12 stays.
        for (int s = (byte) -33; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[111] = (byte) s;
            if (sha1_32(data) == 1830405946)
                break;
        }
        // 20 values, -114 through -95; with no match, -95 stays.
        for (int s = (byte) -114; (byte) s < (byte) -94; s = (byte) (s + 1))
        {
            data[112] = (byte) s;
            if (sha1_32(data) == -1599258914)
                break;
        }
        // 23 values, 1 through 23; with no match, 23 stays.
        for (int s = (byte) 1; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[113] = (byte) s;
            if (sha1_32(data) == 1892330643)
                break;
        }
        // 21 values, 57 through 77; with no match, 77 stays.
        for (int s = (byte) 57; (byte) s < (byte) 78; s = (byte) (s + 1))
        {
            data[114] = (byte) s;
            if (sha1_32(data) == 444724250)
                break;
        }
        // 9 values, -81 through -73; with no match, -73 stays.
        for (int s = (byte) -81; (byte) s < (byte) -72; s = (byte) (s + 1))
        {
            data[115] = (byte) s;
            if (sha1_32(data) == -200442599)
                break;
        }
        // 13 values, -30 through -18; with no match, -18 stays.
        for (int s = (byte) -30; (byte) s < (byte) -17; s = (byte) (s + 1))
        {
            data[116] = (byte) s;
            if (sha1_32(data) == -1827123242)
                break;
        }
        // Plain int loop, 110 through 127, 18 values; with no match, 127 stays.
        for (int s = 110; s < 128; s++)
        {
            data[117] = (byte) s;
            if (sha1_32(data) == 1605629891)
                break;
        }
        // 9 values, -9 through -1; with no match, -1 stays.
        for (int s = (byte) -9; (byte) s < (byte) 0; s = (byte) (s + 1))
        {
            data[118] = (byte) s;
            if (sha1_32(data) == -1011880550)
                break;
        }
        // 24 values, -22 through 1; with no match, 1 stays.
        for (int s = (byte) -22; (byte) s < (byte) 2; s = (byte) (s + 1))
        {
            data[119] = (byte) s;
            if (sha1_32(data) == -2041594068)
                break;
        }
        // 12 values, 3 through 14; with no match, 14 stays.
        for (int s = (byte) 3; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[120] = (byte) s;
            if (sha1_32(data) == 1167228861)
                break;
        }
        // 12 values, -84 through -73; with no match, -73 stays.
        for (int s = (byte) -84; (byte) s < (byte) -72; s = (byte) (s + 1))
        {
            data[121] = (byte) s;
            if (sha1_32(data) == -1570605161)
                break;
        }
        // 16 values, -10 through 5; with no match, 5 stays.
        for (int s = (byte) -10; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[122] = (byte) s;
            if (sha1_32(data) == 1559221275)
                break;
        }
        // 13 values, -65 through -53; with no match, -53 stays.
        for (int s = (byte) -65; (byte) s < (byte) -52; s = (byte) (s + 1))
        {
            data[123] = (byte) s;
            if (sha1_32(data) == -303891264)
                break;
        }
        // 27 values, 86 through 112; with no match, 112 stays.
        for (int s = (byte) 86; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[124] = (byte) s;
            if (sha1_32(data) == 1801198968)
                break;
        }
        // 21 values, -43 through -23; with no match, -23 stays.
        for (int s = (byte) -43; (byte) s < (byte) -22; s = (byte) (s + 1))
        {
            data[125] = (byte) s;
            if (sha1_32(data) == -1585729749)
                break;
        }
        // 23 values, 66 through 88; with no match, 88 stays.
        for (int s = (byte) 66; (byte) s < (byte) 89; s = (byte) (s + 1))
        {
            data[126] = (byte) s;
            if (sha1_32(data) == 1936434425)
                break;
        }
        // 24 values, 72 through 95; with no match, 95 stays.
        for (int s = (byte) 72; (byte) s < (byte) 96; s = (byte) (s + 1))
        {
            data[127] = (byte) s;
            if (sha1_32(data) == 1265994215)
                break;
        }
        // 17 values, 86 through 102; with no match, 102 stays.
        for (int s = (byte) 86; (byte) s < (byte) 103; s = (byte) (s + 1))
        {
            data[128] = (byte) s;
            if (sha1_32(data) == 1362354247)
                break;
        }
        // 21 values, 18 through 38; with no match, 38 stays.
        for (int s = (byte) 18; (byte) s < (byte) 39; s = (byte) (s + 1))
        {
            data[129] = (byte) s;
            if (sha1_32(data) == 1736021569)
                break;
        }
        // 18 values, -94 through -77; with no match, -77 stays.
        for (int s = (byte) -94; (byte) s < (byte) -76; s = (byte) (s + 1))
        {
            data[130] = (byte) s;
            if (sha1_32(data) == -1056766759)
                break;
        }
        // 14 values, -101 through -88; with no match, -88 stays.
        for (int s = (byte) -101; (byte) s < (byte) -87; s = (byte) (s + 1))
        {
            data[131] = (byte) s;
            if (sha1_32(data) == -1470597179)
                break;
        }
        // 29 values, -96 through -68; with no match, -68 stays.
        for (int s = (byte) -96; (byte) s < (byte) -67; s = (byte) (s + 1))
        {
            data[132] = (byte) s;
            if (sha1_32(data) == -557448527)
                break;
        }
        // 2 values, -48 and -47; with no match, -47 stays.
        for (int s = (byte) -48; (byte) s < (byte) -46; s = (byte) (s + 1))
        {
            data[133] = (byte) s;
            if (sha1_32(data) == -1812453749)
                break;
        }
        // 24 values, 57 through 80; with no match, 80 stays.
        for (int s = (byte) 57; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[134] = (byte) s;
            if (sha1_32(data) == -18473636)
                break;
        }
        // 14 values, -102 through -89; with no match, -89 stays.
        for (int s = (byte) -102; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[135] = (byte) s;
            if (sha1_32(data) == 1089438484)
                break;
        }
        // 5 values, 24 through 28; with no match, 28 stays.
        for (int s = (byte) 24; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[136] = (byte) s;
            if (sha1_32(data) == 1269259016)
                break;
        }
        // 28 values, 96 through 123; with no match, 123 stays.
        for (int s = (byte) 96; (byte) s < (byte) 124; s = (byte) (s + 1))
        {
            data[137] = (byte) s;
            if (sha1_32(data) == -190672312)
                break;
        }
        // 19 values, 31 through 49; with no match, 49 stays.
        for (int s = (byte) 31; (byte) s < (byte) 50; s = (byte) (s + 1))
        {
            data[138] = (byte) s;
            if (sha1_32(data) == 97667668)
                break;
        }
        // 22 values, -112 through -91; with no match, -91 stays.
        for (int s = (byte) -112; (byte) s < (byte) -90; s = (byte) (s + 1))
        {
            data[139] = (byte) s;
            if (sha1_32(data) == -1461546430)
                break;
        }
        // 9 values, -107 through -99; with no match, -99 stays.
        for (int s = (byte) -107; (byte) s < (byte) -98; s = (byte) (s + 1))
        {
            data[140] = (byte) s;
            if (sha1_32(data) == 499047040)
                break;
        }
        // 14 values, -58 through -45; with no match, -45 stays.
        for (int s = (byte) -58; (byte) s < (byte) -44; s = (byte) (s + 1))
        {
            data[141] = (byte) s;
            if (sha1_32(data) == -587635712)
                break;
        }
        // 21 values, -67 through -47; with no match, -47 stays.
        for (int s = (byte) -67; (byte) s < (byte) -46; s = (byte) (s + 1))
        {
            data[142] = (byte) s;
            if (sha1_32(data) == -1986347777)
                break;
        }
        // 12 values, 43 through 54; with no match, 54 stays.
        for (int s = (byte) 43; (byte) s < (byte) 55; s = (byte) (s + 1))
        {
            data[143] = (byte) s;
            if (sha1_32(data) == -2054473445)
                break;
        }
        // 6 values, -41 through -36; with no match, -36 stays.
        for (int s = (byte) -41; (byte) s < (byte) -35; s = (byte) (s + 1))
        {
            data[144] = (byte) s;
            if (sha1_32(data) == -263139231)
                break;
        }
        // 15 values, -58 through -44; with no match, -44 stays.
        for (int s = (byte) -58; (byte) s < (byte) -43; s = (byte) (s + 1))
        {
            data[145] = (byte) s;
            if (sha1_32(data) == -2137197392)
                break;
        }
        // 12 values, -74 through -63; with no match, -63 stays.
        for (int s = (byte) -74; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[146] = (byte) s;
            if (sha1_32(data) == 691704511)
                break;
        }
        // 10 values, -92 through -83; with no match, -83 stays.
        for (int s = (byte) -92; (byte) s < (byte) -82; s = (byte) (s + 1))
        {
            data[147] = (byte) s;
            if (sha1_32(data) == 1271710635)
                break;
        }
        // 14 values, -32 through -19; with no match, -19 stays.
        for (int s = (byte) -32; (byte) s < (byte) -18; s = (byte) (s + 1))
        {
            data[148] = (byte) s;
            if (sha1_32(data) == 1178308337)
                break;
        }
        // Plain int loop, 118 through 127, 10 values; with no match, 127 stays.
        for (int s = 118; s < 128; s++)
        {
            data[149] = (byte) s;
            if (sha1_32(data) == 1031279721)
                break;
        }
        // 10 values, -68 through -59; with no match, -59 stays.
        for (int s = (byte) -68; (byte) s < (byte) -58; s = (byte) (s + 1))
        {
            data[150] = (byte) s;
            if (sha1_32(data) == 158296872)
                break;
        }
        // 27 values, 3 through 29; with no match, 29 stays.
        for (int s = (byte) 3; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[151] = (byte) s;
            if (sha1_32(data) == 1988300768)
                break;
        }
        // 27 values, 24 through 50; with no match, 50 stays.
        for (int s = (byte) 24; (byte) s < (byte) 51; s = (byte) (s + 1))
        {
            data[152] = (byte) s;
            if (sha1_32(data) == -1840729396)
                break;
        }
        // 20 values, -48 through -29; with no match, -29 stays.
        for (int s = (byte) -48; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[153] = (byte) s;
            if (sha1_32(data) == 701882745)
                break;
        }
        // 22 values, 2 through 23; with no match, 23 stays.
        for (int s = (byte) 2; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[154] = (byte) s;
            if (sha1_32(data) == 543411553)
                break;
        }
        // Plain int loop, 122 through 127, 6 values; with no match, 127 stays.
        for (int s = 122; s < 128; s++)
        {
            data[155] = (byte) s;
            if (sha1_32(data) == -997117421)
                break;
        }
        // 22 values, 0 through 21; 0 is tried first and equals the byte's starting value; with no
        // match, 21 stays.
        for (int s = (byte) 0; (byte) s < (byte) 22; s = (byte) (s + 1))
        {
            data[156] = (byte) s;
            if (sha1_32(data) == -464288729)
                break;
        }
        // 11 values, 19 through 29; with no match, 29 stays.
        for (int s = (byte) 19; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[157] = (byte) s;
            if (sha1_32(data) == -730838613)
                break;
        }
        // 2 values, -18 and -17; with no match, -17 stays.
        for (int s = (byte) -18; (byte) s < (byte) -16; s = (byte) (s + 1))
        {
            data[158] = (byte) s;
            if (sha1_32(data) == 282061989)
                break;
        }
        // 6 values, -16 through -11; with no match, -11 stays.
        for (int s = (byte) -16; (byte) s < (byte) -10; s = (byte) (s + 1))
        {
            data[159] = (byte) s;
            if (sha1_32(data) == 767866824)
                break;
        }
        // 20 values, 72 through 91; with no match, 91 stays.
        for (int s = (byte) 72; (byte) s < (byte) 92; s = (byte) (s + 1))
        {
            data[160] = (byte) s;
            if (sha1_32(data) == -59280617)
                break;
        }
        // 21 values, 17 through 37; with no match, 37 stays.
        for (int s = (byte) 17; (byte) s < (byte) 38; s = (byte) (s + 1))
        {
            data[161] = (byte) s;
            if (sha1_32(data) == 942644577)
                break;
        }
        // 12 values, 21 through 32; with no match, 32 stays.
        for (int s = (byte) 21; (byte) s < (byte) 33; s = (byte) (s + 1))
        {
            data[162] = (byte) s;
            if (sha1_32(data) == -520989630)
                break;
        }
        // 17 values, -79 through -63; with no match, -63 stays.
        for (int s = (byte) -79; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[163] = (byte) s;
            if (sha1_32(data) == -871109296)
                break;
        }
        // 17 values, -22 through -6; with no match, -6 stays.
        for (int s = (byte) -22; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[164] = (byte) s;
            if (sha1_32(data) == 1195997926)
                break;
        }
        // Plain int loop, 121 through 127, 7 values; with no match, 127 stays.
        for (int s = 121; s < 128; s++)
        {
            data[165] = (byte) s;
            if (sha1_32(data) == 1166121721)
                break;
        }
        // 14 values, 20 through 33; with no match, 33 stays.
        for (int s = (byte) 20; (byte) s < (byte) 34; s = (byte) (s + 1))
        {
            data[166] = (byte) s;
            if (sha1_32(data) == 890288713)
                break;
        }
        // 8 values, -105 through -98; with no match, -98 stays.
        for (int s = (byte) -105; (byte) s < (byte) -97; s = (byte) (s + 1))
        {
            data[167] = (byte) s;
            if (sha1_32(data) == 2047963061)
                break;
        }
        // 26 values, -45 through -20; with no match, -20 stays.
        for (int s = (byte) -45; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[168] = (byte) s;
            if (sha1_32(data) == 1766218035)
                break;
        }
        // 15 values, -38 through -24; with no match, -24 stays.
        for (int s = (byte) -38; (byte) s < (byte) -23; s = (byte) (s + 1))
        {
            data[169] = (byte) s;
            if (sha1_32(data) == 442260764)
                break;
        }
        // 24 values, 12 through 35; with no match, 35 stays.
        for (int s = (byte) 12; (byte) s < (byte) 36; s = (byte) (s + 1))
        {
            data[170] = (byte) s;
            if (sha1_32(data) == 1887450581)
                break;
        }
        // 19 values, 107 through 125; with no match, 125 stays.
        for (int s = (byte) 107; (byte) s < (byte) 126; s = (byte) (s + 1))
        {
            data[171] = (byte) s;
            if (sha1_32(data) == 1961858596)
                break;
        }
        // 21 values, 63 through 83; with no match, 83 stays.
        for (int s = (byte) 63; (byte) s < (byte) 84; s = (byte) (s + 1))
        {
            data[172] = (byte) s;
            if (sha1_32(data) == 392611908)
                break;
        }
        // 16 values, 54 through 69; with no match, 69 stays.
        for (int s = (byte) 54; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[173] = (byte) s;
            if (sha1_32(data) == 1882169834)
                break;
        }
        // 10 values, 30 through 39; with no match, 39 stays.
        for (int s = (byte) 30; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[174] = (byte) s;
            if (sha1_32(data) == 1545512475)
                break;
        }
        // 30 values, 89 through 118; with no match, 118 stays.
        for (int s = (byte) 89; (byte) s < (byte) 119; s = (byte) (s + 1))
        {
            data[175] = (byte) s;
            if (sha1_32(data) == -20860323)
                break;
        }
        // 19 values, 68 through 86; with no match, 86 stays.
        for (int s = (byte) 68; (byte) s < (byte) 87; s = (byte) (s + 1))
        {
            data[176] = (byte) s;
            if (sha1_32(data) == 1362062994)
                break;
        }
        // 11 values, -23 through -13; with no match, -13 stays.
        for (int s = (byte) -23; (byte) s < (byte) -12; s = (byte) (s + 1))
        {
            data[177] = (byte) s;
            if (sha1_32(data) == 2132875452)
                break;
        }
        // 24 values, 17 through 40; with no match, 40 stays.
        for (int s = (byte) 17; (byte) s < (byte) 41; s = (byte) (s + 1))
        {
            data[178] = (byte) s;
            if (sha1_32(data) == 678425211)
                break;
        }
        // 7 values, 57 through 63; with no match, 63 stays.
        for (int s = (byte) 57; (byte) s < (byte) 64; s = (byte) (s + 1))
        {
            data[179] = (byte) s;
            if (sha1_32(data) == -1553650308)
                break;
        }
        // 21 values, 60 through 80; with no match, 80 stays.
        for (int s = (byte) 60; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[180] = (byte) s;
            if (sha1_32(data) == -811927710)
                break;
        }
        // 7 values, 17 through 23; with no match, 23 stays.
        for (int s = (byte) 17; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[181] = (byte) s;
            if (sha1_32(data) == 2078569702)
                break;
        }
        // 20 values, -127 through -108; with no match, -108 stays.
        for (int s = (byte) -127; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[182] = (byte) s;
            if (sha1_32(data) == 517268654)
                break;
        }
        // 9 values, -118 through -110; with no match, -110 stays.
        for (int s = (byte) -118; (byte) s < (byte) -109; s = (byte) (s + 1))
        {
            data[183] = (byte) s;
            if (sha1_32(data) == -1153506424)
                break;
        }
        // Plain int loop, 122 through 127, 6 values; with no match, 127 stays.
        for (int s = 122; s < 128; s++)
        {
            data[184] = (byte) s;
            if (sha1_32(data) == 725544078)
                break;
        }
        // 14 values, 72 through 85; with no match, 85 stays.
        for (int s = (byte) 72; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[185] = (byte) s;
            if (sha1_32(data) == 1100495423)
                break;
        }
        // 6 values, -8 through -3; with no match, -3 stays.
        for (int s = (byte) -8; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[186] = (byte) s;
            if (sha1_32(data) == 353080114)
                break;
        }
        // 15 values, 105 through 119; with no match, 119 stays.
        for (int s = (byte) 105; (byte) s < (byte) 120; s = (byte) (s + 1))
        {
            data[187] = (byte) s;
            if (sha1_32(data) == -2076005223)
                break;
        }
        // 8 values, 75 through 82; with no match, 82 stays.
        for (int s = (byte) 75; (byte) s < (byte) 83; s = (byte) (s + 1))
        {
            data[188] = (byte) s;
            if (sha1_32(data) == 1341974409)
                break;
        }
        // 11 values, -128 through -118; with no match, -118 stays.
        for (int s = (byte) -128; (byte) s < (byte) -117; s = (byte) (s + 1))
        {
            data[189] = (byte) s;
            if (sha1_32(data) == -819501778)
                break;
        }
        // 13 values, -106 through -94; with no match, -94 stays.
        for (int s = (byte) -106; (byte) s < (byte) -93; s = (byte) (s + 1))
        {
            data[190] = (byte) s;
            if (sha1_32(data) == 442000626)
                break;
        }
        // 27 values, 27 through 53; with no match, 53 stays.
        for (int s = (byte) 27; (byte) s < (byte) 54; s = (byte) (s + 1))
        {
            data[191] = (byte) s;
            if (sha1_32(data) == -142305342)
                break;
        }
        // 3 values, -92 through -90; with no match, -90 stays.
        for (int s = (byte) -92; (byte) s < (byte) -89; s = (byte) (s + 1))
        {
            data[192] = (byte) s;
            if (sha1_32(data) == -535208158)
                break;
        }
        // 15 values, 12 through 26; with no match, 26 stays.
        for (int s = (byte) 12; (byte) s < (byte) 27; s = (byte) (s + 1))
        {
            data[193] = (byte) s;
            if (sha1_32(data) == -1191267756)
                break;
        }
        // 4 values, 100 through 103; with no match, 103 stays.
        for (int s = (byte) 100; (byte) s < (byte) 104; s = (byte) (s + 1))
        {
            data[194] = (byte) s;
            if (sha1_32(data) == -124606822)
                break;
        }
        // 15 values, -62 through -48; with no match, -48 stays.
        for (int s = (byte) -62; (byte) s < (byte) -47; s = (byte) (s + 1))
        {
            data[195] = (byte) s;
            if (sha1_32(data) == 1704379314)
                break;
        }
        // 8 values, -116 through -109; with no match, -109 stays.
        for (int s = (byte) -116; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[196] = (byte) s;
            if (sha1_32(data) == -140405685)
                break;
        }
        // 29 values, -87 through -59; with no match, -59 stays.
        for (int s = (byte) -87; (byte) s < (byte) -58; s = (byte) (s + 1))
        {
            data[197] = (byte) s;
            if (sha1_32(data) == -536451214)
                break;
        }
        // 17 values, -94 through -78; with no match, -78 stays.
        for (int s = (byte) -94; (byte) s < (byte) -77; s = (byte) (s + 1))
        {
            data[198] = (byte) s;
            if (sha1_32(data) == 490505851)
                break;
        }
        // 6 values, 91 through 96; with no match, 96 stays.
        for (int s = (byte) 91; (byte) s < (byte) 97; s = (byte) (s + 1))
        {
            data[199] = (byte) s;
            if (sha1_32(data) == 2089519354)
                break;
        }
        // 20 values, -94 through -75; with no match, -75 stays.
        for (int s = (byte) -94; (byte) s < (byte) -74; s = (byte) (s + 1))
        {
            data[200] = (byte) s;
            if (sha1_32(data) == 1306020944)
                break;
        }
        // 25 values, -5 through 19; with no match, 19 stays.
        for (int s = (byte) -5; (byte) s < (byte) 20; s = (byte) (s + 1))
        {
            data[201] = (byte) s;
            if (sha1_32(data) == 701368675)
                break;
        }
        // 16 values, -44 through -29; with no match, -29 stays.
        for (int s = (byte) -44; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[202] = (byte) s;
            if (sha1_32(data) == -89899501)
                break;
        }
        // 12 values, -100 through -89; with no match, -89 stays.
        for (int s = (byte) -100; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[203] = (byte) s;
            if (sha1_32(data) == 106517808)
                break;
        }
        // 11 values, -106 through -96; with no match, -96 stays.
        for (int s = (byte) -106; (byte) s < (byte) -95; s = (byte) (s + 1))
        {
            data[204] = (byte) s;
            if (sha1_32(data) == 855696589)
                break;
        }
        // 12 values, 70 through 81; with no match, 81 stays.
        for (int s = (byte) 70; (byte) s < (byte) 82; s = (byte) (s + 1))
        {
            data[205] = (byte) s;
            if (sha1_32(data) == 1728676435)
                break;
        }
        // 25 values, -88 through -64; with no match, -64 stays.
        for (int s = (byte) -88; (byte) s < (byte) -63; s = (byte) (s + 1))
        {
            data[206] = (byte) s;
            if (sha1_32(data) == -816148458)
                break;
        }
        // 22 values, 6 through 27; with no match, 27 stays.
        for (int s = (byte) 6; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[207] = (byte) s;
            if (sha1_32(data) == -1831146760)
                break;
        }
        // 5 values, 44 through 48; with no match, 48 stays.
        for (int s = (byte) 44; (byte) s < (byte) 49; s = (byte) (s + 1))
        {
            data[208] = (byte) s;
            if (sha1_32(data) == -848363689)
                break;
        }
        // 19 values, -94 through -76; with no match, -76 stays.
        for (int s = (byte) -94; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[209] = (byte) s;
            if (sha1_32(data) == 1968722899)
                break;
        }
        // 29 values, -54 through -26; with no match, -26 stays.
        for (int s = (byte) -54; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[210] = (byte) s;
            if (sha1_32(data) == 1217833542)
                break;
        }
        // 10 values, 24 through 33; with no match, 33 stays.
        for (int s = (byte) 24; (byte) s < (byte) 34; s = (byte) (s + 1))
        {
            data[211] = (byte) s;
            if (sha1_32(data) == 129935691)
                break;
        }
        // 21 values, 89 through 109; with no match, 109 stays.
        for (int s = (byte) 89; (byte) s < (byte) 110; s = (byte) (s + 1))
        {
            data[212] = (byte) s;
            if (sha1_32(data) == 474506301)
                break;
        }
        // 10 values, 2 through 11; with no match, 11 stays.
        for (int s = (byte) 2; (byte) s < (byte) 12; s = (byte) (s + 1))
        {
            data[213] = (byte) s;
            if (sha1_32(data) == -621451115)
                break;
        }
        // 16 values, 105 through 120; with no match, 120 stays.
        for (int s = (byte) 105; (byte) s < (byte) 121; s = (byte) (s + 1))
        {
            data[214] = (byte) s;
            if (sha1_32(data) == -1077405476)
                break;
        }
        // 19 values, 76 through 94; with no match, 94 stays.
        for (int s = (byte) 76; (byte) s < (byte) 95; s = (byte) (s + 1))
        {
            data[215] = (byte) s;
            if (sha1_32(data) == -2082579555)
                break;
        }
        // 20 values, -41 through -22; with no match, -22 stays.
        for (int s = (byte) -41; (byte) s < (byte) -21; s = (byte) (s + 1))
        {
            data[216] = (byte) s;
            if (sha1_32(data) == 141617005)
                break;
        }
        // 16 values, 72 through 87; with no match, 87 stays.
        for (int s = (byte) 72; (byte) s < (byte) 88; s = (byte) (s + 1))
        {
            data[217] = (byte) s;
            if (sha1_32(data) == -1484060959)
                break;
        }
        // 7 values, -44 through -38; with no match, -38 stays.
        for (int s = (byte) -44; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[218] = (byte) s;
            if (sha1_32(data) == -673123893)
                break;
        }
        // 22 values, 95 through 116; with no match, 116 stays.
        for (int s = (byte) 95; (byte) s < (byte) 117; s = (byte) (s + 1))
        {
            data[219] = (byte) s;
            if (sha1_32(data) == 1765097606)
                break;
        }
        // 18 values, -24 through -7; with no match, -7 stays.
        for (int s = (byte) -24; (byte) s < (byte) -6; s = (byte) (s + 1))
        {
            data[220] = (byte) s;
            if (sha1_32(data) == 819685996)
                break;
        }
        // 19 values, -26 through -8; with no match, -8 stays.
        for (int s = (byte) -26; (byte) s < (byte) -7; s = (byte) (s + 1))
        {
            data[221] = (byte) s;
            if (sha1_32(data) == 713265595)
                break;
        }
        // 8 values, 34 through 41; with no match, 41 stays.
        for (int s = (byte) 34; (byte) s < (byte) 42; s = (byte) (s + 1))
        {
            data[222] = (byte) s;
            if (sha1_32(data) == 547333295)
                break;
        }
        // 9 values, 21 through 29; with no match, 29 stays.
        for (int s = (byte) 21; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[223] = (byte) s;
            if (sha1_32(data) == -360300630)
                break;
        }
        // 13 values, -36 through -24; with no match, -24 stays.
        for (int s = (byte) -36; (byte) s < (byte) -23; s = (byte) (s + 1))
        {
            data[224] = (byte) s;
            if (sha1_32(data) == 1727338141)
                break;
        }
        // 22 values, -127 through -106; with no match, -106 stays.
        for (int s = (byte) -127; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[225] = (byte) s;
            if (sha1_32(data) == -993034740)
                break;
        }
        // Plain int loop, 112 through 127, 16 values; with no match, 127 stays.
        for (int s = 112; s < 128; s++)
        {
            data[226] = (byte) s;
            if (sha1_32(data) == -2024646810)
                break;
        }
        // 25 values, 24 through 48; with no match, 48 stays.
        for (int s = (byte) 24; (byte) s < (byte) 49; s = (byte) (s + 1))
        {
            data[227] = (byte) s;
            if (sha1_32(data) == -397514691)
                break;
        }
        // 20 values, 8 through 27; with no match, 27 stays.
        for (int s = (byte) 8; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[228] = (byte) s;
            if (sha1_32(data) == -754612314)
                break;
        }
        // 6 values, 32 through 37; with no match, 37 stays.
        for (int s = (byte) 32; (byte) s < (byte) 38; s = (byte) (s + 1))
        {
            data[229] = (byte) s;
            if (sha1_32(data) == -884129330)
                break;
        }
        // 16 values, 104 through 119; with no match, 119 stays.
        for (int s = (byte) 104; (byte) s < (byte) 120; s = (byte) (s + 1))
        {
            data[230] = (byte) s;
            if (sha1_32(data) == 391709452)
                break;
        }
        // 15 values, 31 through 45; with no match, 45 stays.
        for (int s = (byte) 31; (byte) s < (byte) 46; s = (byte) (s + 1))
        {
            data[231] = (byte) s;
            if (sha1_32(data) == -1048714969)
                break;
        }
        // 23 values, 40 through 62; with no match, 62 stays.
        for (int s = (byte) 40; (byte) s < (byte) 63; s = (byte) (s + 1))
        {
            data[232] = (byte) s;
            if (sha1_32(data) == 409791762)
                break;
        }
        // 7 values, 71 through 77; with no match, 77 stays.
        for (int s = (byte) 71; (byte) s < (byte) 78; s = (byte) (s + 1))
        {
            data[233] = (byte) s;
            if (sha1_32(data) == 151439928)
                break;
        }
        // 13 values, -21 through -9; with no match, -9 stays.
        for (int s = (byte) -21; (byte) s < (byte) -8; s = (byte) (s + 1))
        {
            data[234] = (byte) s;
            if (sha1_32(data) == 463157950)
                break;
        }
        // 13 values, 44 through 56; with no match, 56 stays.
        for (int s = (byte) 44; (byte) s < (byte) 57; s = (byte) (s + 1))
        {
            data[235] = (byte) s;
            if (sha1_32(data) == -635185192)
                break;
        }
        // 19 values, -30 through -12; with no match, -12 stays.
        for (int s = (byte) -30; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[236] = (byte) s;
            if (sha1_32(data) == -8515688)
                break;
        }
        // 11 values, -111 through -101; with no match, -101 stays.
        for (int s = (byte) -111; (byte) s < (byte) -100; s = (byte) (s + 1))
        {
            data[237] = (byte) s;
            if (sha1_32(data) == -1475781701)
                break;
        }
        // 18 values, 61 through 78; with no match, 78 stays.
        for (int s = (byte) 61; (byte) s < (byte) 79; s = (byte) (s + 1))
        {
            data[238] = (byte) s;
            if (sha1_32(data) == -1225035236)
                break;
        }
        // 24 values, -88 through -65; with no match, -65 stays.
        for (int s = (byte) -88; (byte) s < (byte) -64; s = (byte) (s + 1))
        {
            data[239] = (byte) s;
            if (sha1_32(data) == -1569039279)
                break;
        }
        // 17 values, 106 through 122; with no match, 122 stays.
        for (int s = (byte) 106; (byte) s < (byte) 123; s = (byte) (s + 1))
        {
            data[240] = (byte) s;
            if (sha1_32(data) == -385190912)
                break;
        }
        // 12 values, -123 through -112; with no match, -112 stays.
        for (int s = (byte) -123; (byte) s < (byte) -111; s = (byte) (s + 1))
        {
            data[241] = (byte) s;
            if (sha1_32(data) == 1502023549)
                break;
        }
        // 20 values, 24 through 43; with no match, 43 stays.
        for (int s = (byte) 24; (byte) s < (byte) 44; s = (byte) (s + 1))
        {
            data[242] = (byte) s;
            if (sha1_32(data) == -220003928)
                break;
        }
        // 14 values, 107 through 120; with no match, 120 stays.
        for (int s = (byte) 107; (byte) s < (byte) 121; s = (byte) (s + 1))
        {
            data[243] = (byte) s;
            if (sha1_32(data) == 1609008088)
                break;
        }
        // 27 values, 100 through 126; the byte-cast test stops before 127; with no match, 126
        // stays.
        for (int s = (byte) 100; (byte) s < (byte) 127; s = (byte) (s + 1))
        {
            data[244] = (byte) s;
            if (sha1_32(data) == 2089788826)
                break;
        }
        // 17 values, 92 through 108; with no match, 108 stays.
        for (int s = (byte) 92; (byte) s < (byte) 109; s = (byte) (s + 1))
        {
            data[245] = (byte) s;
            if (sha1_32(data) == 584783407)
                break;
        }
        // 17 values, 83 through 99; with no match, 99 stays.
        for (int s = (byte) 83; (byte) s < (byte) 100; s = (byte) (s + 1))
        {
            data[246] = (byte) s;
            if (sha1_32(data) == 1062454682)
                break;
        }
        // 20 values, -59 through -40; with no match, -40 stays.
        for (int s = (byte) -59; (byte) s < (byte) -39; s = (byte) (s + 1))
        {
            data[247] = (byte) s;
            if (sha1_32(data) == -740927835)
                break;
        }
        // 26 values, -58 through -33; with no match, -33 stays.
        for (int s = (byte) -58; (byte) s < (byte) -32; s = (byte) (s + 1))
        {
            data[248] = (byte) s;
            if (sha1_32(data) == -1721142376)
                break;
        }
        // 2 values, -106 and -105; with no match, -105 stays.
        for (int s = (byte) -106; (byte) s < (byte) -104; s = (byte) (s + 1))
        {
            data[249] = (byte) s;
            if (sha1_32(data) == 375505896)
                break;
        }
        // 17 values, -23 through -7; with no match, -7 stays.
        for (int s = (byte) -23; (byte) s < (byte) -6; s = (byte) (s + 1))
        {
            data[250] = (byte) s;
            if (sha1_32(data) == -1070062713)
                break;
        }
        // 22 values, -64 through -43; with no match, -43 stays.
        for (int s = (byte) -64; (byte) s < (byte) -42; s = (byte) (s + 1))
        {
            data[251] = (byte) s;
            if (sha1_32(data) == -519932893)
                break;
        }
        // 25 values, 1 through 25; with no match, 25 stays.
        for (int s = (byte) 1; (byte) s < (byte) 26; s = (byte) (s + 1))
        {
            data[252] = (byte) s;
            if (sha1_32(data) == -1187931228)
                break;
        }
        // 19 values, 87 through 105; with no match, 105 stays.
        for (int s = (byte) 87; (byte) s < (byte) 106; s = (byte) (s + 1))
        {
            data[253] = (byte) s;
            if (sha1_32(data) == -1989194336)
                break;
        }
        // 15 values, 9 through 23; with no match, 23 stays.
        for (int s = (byte) 9; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[254] = (byte) s;
            if (sha1_32(data) == 1598169538)
                break;
        }
        // 11 values, -115 through -105; with no match, -105 stays.
        for (int s = (byte) -115; (byte) s < (byte) -104; s = (byte) (s + 1))
        {
            data[255] = (byte) s;
            if (sha1_32(data) == -2089577378)
                break;
        }
        // 9 values, 12 through 20; with no match, 20 stays.
        for (int s = (byte) 12; (byte) s < (byte) 21; s = (byte) (s + 1))
        {
            data[256] = (byte) s;
            if (sha1_32(data) == 358626807)
                break;
        }
        // 16 values, -104 through -89; with no match, -89 stays.
        for (int s = (byte) -104; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[257] = (byte) s;
            if (sha1_32(data) == 378062493)
                break;
        }
        // 15 values, 10 through 24; with no match, 24 stays.
        for (int s = (byte) 10; (byte) s < (byte) 25; s = (byte) (s + 1))
        {
            data[258] = (byte) s;
            if (sha1_32(data) == -1699917590)
                break;
        }
        // Plain int loop, 117 through 127, 11 values; with no match, 127 stays.
        for (int s = 117; s < 128; s++)
        {
            data[259] = (byte) s;
            if (sha1_32(data) == -1785241520)
                break;
        }
        // 4 values, -6 through -3; with no match, -3 stays.
        for (int s = (byte) -6; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[260] = (byte) s;
            if (sha1_32(data) == 1236142946)
                break;
        }
        // 10 values, -64 through -55; with no match, -55 stays.
        for (int s = (byte) -64; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[261] = (byte) s;
            if (sha1_32(data) == 2084676838)
                break;
        }
        // 23 values, 0 through 22; with no match, 22 stays.
        for (int s = (byte) 0; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[262] = (byte) s;
            if (sha1_32(data) == 1232274409)
                break;
        }
        // 11 values, -38 through -28; with no match, -28 stays.
        for (int s = (byte) -38; (byte) s < (byte) -27; s = (byte) (s + 1))
        {
            data[263] = (byte) s;
            if (sha1_32(data) == 1444115850)
                break;
        }
        // 6 values, 99 through 104; with no match, 104 stays.
        for (int s = (byte) 99; (byte) s < (byte) 105; s = (byte) (s + 1))
        {
            data[264] = (byte) s;
            if (sha1_32(data) == -416140449)
                break;
        }
        // 27 values, -90 through -64; with no match, -64 stays.
        for (int s = (byte) -90; (byte) s < (byte) -63; s = (byte) (s + 1))
        {
            data[265] = (byte) s;
            if (sha1_32(data) == -1420001836)
                break;
        }
        // 2 values, -108 and -107; with no match, -107 stays.
        for (int s = (byte) -108; (byte) s < (byte) -106; s = (byte) (s + 1))
        {
            data[266] = (byte) s;
            if (sha1_32(data) == 1562856128)
                break;
        }
        // 16 values, -3 through 12; with no match, 12 stays.
        for (int s = (byte) -3; (byte) s < (byte) 13; s = (byte) (s + 1))
        {
            data[267] = (byte) s;
            if (sha1_32(data) == -1030577025)
                break;
        }
        // 24 values, -48 through -25; with no match, -25 stays.
        for (int s = (byte) -48; (byte) s < (byte) -24; s = (byte) (s + 1))
        {
            data[268] = (byte) s;
            if (sha1_32(data) == 601216696)
                break;
        }
        // 11 values, -66 through -56; with no match, -56 stays.
        for (int s = (byte) -66; (byte) s < (byte) -55; s = (byte) (s + 1))
        {
            data[269] = (byte) s;
            if (sha1_32(data) == 936043326)
                break;
        }
        // Plain int loop, 116 through 127, 12 values; with no match, 127 stays.
        for (int s = 116; s < 128; s++)
        {
            data[270] = (byte) s;
            if (sha1_32(data) == -1017276428)
                break;
        }
        // 28 values, 21 through 48; with no match, 48 stays.
        for (int s = (byte) 21; (byte) s < (byte) 49; s = (byte) (s + 1))
        {
            data[271] = (byte) s;
            if (sha1_32(data) == -754043179)
                break;
        }
        // 21 values, 64 through 84; with no match, 84 stays.
        for (int s = (byte) 64; (byte) s < (byte) 85; s = (byte) (s + 1))
        {
            data[272] = (byte) s;
            if (sha1_32(data) == 1402812936)
                break;
        }
        // 13 values, 80 through 92; with no match, 92 stays.
        for (int s = (byte) 80; (byte) s < (byte) 93; s = (byte) (s + 1))
        {
            data[273] = (byte) s;
            if (sha1_32(data) == 224841649)
                break;
        }
        // Plain int loop, 119 through 127, 9 values; with no match, 127 stays.
        for (int s = 119; s < 128; s++)
        {
            data[274] = (byte) s;
            if (sha1_32(data) == 239785204)
                break;
        }
        // 21 values, -46 through -26; with no match, -26 stays.
        for (int s = (byte) -46; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[275] = (byte) s;
            if (sha1_32(data) == 800592826)
                break;
        }
        // 11 values, 9 through 19; with no match, 19 stays.
        for (int s = (byte) 9; (byte) s < (byte) 20; s = (byte) (s + 1))
        {
            data[276] = (byte) s;
            if (sha1_32(data) == -704440702)
                break;
        }
        // 20 values, 67 through 86; with no match, 86 stays.
        for (int s = (byte) 67; (byte) s < (byte) 87; s = (byte) (s + 1))
        {
            data[277] = (byte) s;
            if (sha1_32(data) == -425006870)
                break;
        }
        // 23 values, -99 through -77; with no match, -77 stays.
        for (int s = (byte) -99; (byte) s < (byte) -76; s = (byte) (s + 1))
        {
            data[278] = (byte) s;
            if (sha1_32(data) == 995998166)
                break;
        }
        // 14 values, -121 through -108; with no match, -108 stays.
        for (int s = (byte) -121; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[279] = (byte) s;
            if (sha1_32(data) == 1245516906)
                break;
        }
        // 19 values, -73 through -55; with no match, -55 stays.
        for (int s = (byte) -73; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[280] = (byte) s;
            if (sha1_32(data) == -1682580050)
                break;
        }
        // 3 values, -38 through -36; with no match, -36 stays.
        for (int s = (byte) -38; (byte) s < (byte) -35; s = (byte) (s + 1))
        {
            data[281] = (byte) s;
            if (sha1_32(data) == 261094578)
                break;
        }
        // 19 values, -78 through -60; with no match, -60 stays.
        for (int s = (byte) -78; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[282] = (byte) s;
            if (sha1_32(data) == 1527791718)
                break;
        }
        // 10 values, 82 through 91; with no match, 91 stays.
        for (int s = (byte) 82; (byte) s < (byte) 92; s = (byte) (s + 1))
        {
            data[283] = (byte) s;
            if (sha1_32(data) == -1726018258)
                break;
        }
        // 8 values, -91 through -84; with no match, -84 stays.
        for (int s = (byte) -91; (byte) s < (byte) -83; s = (byte) (s + 1))
        {
            data[284] = (byte) s;
            if (sha1_32(data) == 1296846759)
                break;
        }
        // 9 values, -45 through -37; with no match, -37 stays.
        for (int s = (byte) -45; (byte) s < (byte) -36; s = (byte) (s + 1))
        {
            data[285] = (byte) s;
            if (sha1_32(data) == 596610667)
                break;
        }
        // 8 values, 109 through 116; with no match, 116 stays.
        for (int s = (byte) 109; (byte) s < (byte) 117; s = (byte) (s + 1))
        {
            data[286] = (byte) s;
            if (sha1_32(data) == 713588970)
                break;
        }
        // 11 values, 60 through 70; with no match, 70 stays.
        for (int s = (byte) 60; (byte) s < (byte) 71; s = (byte) (s + 1))
        {
            data[287] = (byte) s;
            if (sha1_32(data) == -1939817309)
                break;
        }
        // 19 values, 5 through 23; with no match, 23 stays.
        for (int s = (byte) 5; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[288] = (byte) s;
            if (sha1_32(data) == -1609798936)
                break;
        }
        // 23 values, 15 through 37; with no match, 37 stays.
        for (int s = (byte) 15; (byte) s < (byte) 38; s = (byte) (s + 1))
        {
            data[289] = (byte) s;
            if (sha1_32(data) == -121076092)
                break;
        }
        // 19 values, 106 through 124; with no match, 124 stays.
        for (int s = (byte) 106; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[290] = (byte) s;
            if (sha1_32(data) == -1882378850)
                break;
        }
        // 18 values, 57 through 74; with no match, 74 stays.
        for (int s = (byte) 57; (byte) s < (byte) 75; s = (byte) (s + 1))
        {
            data[291] = (byte) s;
            if (sha1_32(data) == 893590545)
                break;
        }
        // Only 4 is tried, so data[292] becomes 4 whether or not the hash matches.
        for (int s = (byte) 4; (byte) s < (byte) 5; s = (byte) (s + 1))
        {
            data[292] = (byte) s;
            if (sha1_32(data) == 602205115)
                break;
        }
        // 15 values, 19 through 33; with no match, 33 stays.
        for (int s = (byte) 19; (byte) s < (byte) 34; s = (byte) (s + 1))
        {
            data[293] = (byte) s;
            if (sha1_32(data) == -322021756)
                break;
        }
        // 23 values, -43 through -21; with no match, -21 stays.
        for (int s = (byte) -43; (byte) s < (byte) -20; s = (byte) (s + 1))
        {
            data[294] = (byte) s;
            if (sha1_32(data) == -1561471849)
                break;
        }
        // 12 values, -49 through -38; with no match, -38 stays.
        for (int s = (byte) -49; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[295] = (byte) s;
            if (sha1_32(data) == 814760283)
                break;
        }
        // Plain int loop, 112 through 127, 16 values; with no match, 127 stays.
        for (int s = 112; s < 128; s++)
        {
            data[296] = (byte) s;
            if (sha1_32(data) == 951318553)
                break;
        }
        // 16 values, -27 through -12; with no match, -12 stays.
        for (int s = (byte) -27; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[297] = (byte) s;
            if (sha1_32(data) == -1849683440)
                break;
        }
        // 26 values, 46 through 71; with no match, 71 stays.
        for (int s = (byte) 46; (byte) s < (byte) 72; s = (byte) (s + 1))
        {
            data[298] = (byte) s;
            if (sha1_32(data) == 1275362522)
                break;
        }
        // 22 values, 63 through 84; with no match, 84 stays.
        for (int s = (byte) 63; (byte) s < (byte) 85; s = (byte) (s + 1))
        {
            data[299] = (byte) s;
            if (sha1_32(data) == 1420213344)
                break;
        }
        // 18 values, 44 through 61; with no match, 61 stays.
        for (int s = (byte) 44; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[300] = (byte) s;
            if (sha1_32(data) == -2117407000)
                break;
        }
        // 15 values, -40 through -26; with no match, -26 stays.
        for (int s = (byte) -40; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[301] = (byte) s;
            if (sha1_32(data) == -28193236)
                break;
        }
        // 16 values, -108 through -93; with no match, -93 stays.
        for (int s = (byte) -108; (byte) s < (byte) -92; s = (byte) (s + 1))
        {
            data[302] = (byte) s;
            if (sha1_32(data) == 1428171520)
                break;
        }
        // 28 values, -106 through -79; with no match, -79 stays.
        for (int s = (byte) -106; (byte) s < (byte) -78; s = (byte) (s + 1))
        {
            data[303] = (byte) s;
            if (sha1_32(data) == -20534125)
                break;
        }
        // 22 values, -47 through -26; with no match, -26 stays.
        for (int s = (byte) -47; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[304] = (byte) s;
            if (sha1_32(data) == 928577514)
                break;
        }
        // 17 values, 41 through 57; with no match, 57 stays.
        for (int s = (byte) 41; (byte) s < (byte) 58; s = (byte) (s + 1))
        {
            data[305] = (byte) s;
            if (sha1_32(data) == 1938787918)
                break;
        }
        // 8 values, -27 through -20; with no match, -20 stays.
        for (int s = (byte) -27; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[306] = (byte) s;
            if (sha1_32(data) == -1195625618)
                break;
        }
        // 13 values, -30 through -18; with no match, -18 stays.
        for (int s = (byte) -30; (byte) s < (byte) -17; s = (byte) (s + 1))
        {
            data[307] = (byte) s;
            if (sha1_32(data) == 2106205987)
                break;
        }
        // 15 values, 73 through 87; with no match, 87 stays.
        for (int s = (byte) 73; (byte) s < (byte) 88; s = (byte) (s + 1))
        {
            data[308] = (byte) s;
            if (sha1_32(data) == 1176518227)
                break;
        }
        // 13 values, -88 through -76; with no match, -76 stays.
        for (int s = (byte) -88; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[309] = (byte) s;
            if (sha1_32(data) == -469702710)
                break;
        }
        // 10 values, -40 through -31; with no match, -31 stays.
        for (int s = (byte) -40; (byte) s < (byte) -30; s = (byte) (s + 1))
        {
            data[310] = (byte) s;
            if (sha1_32(data) == -1167454513)
                break;
        }
        // 26 values, -123 through -98; with no match, -98 stays.
        for (int s = (byte) -123; (byte) s < (byte) -97; s = (byte) (s + 1))
        {
            data[311] = (byte) s;
            if (sha1_32(data) == -1812636544)
                break;
        }
        // 9 values, 53 through 61; with no match, 61 stays.
        for (int s = (byte) 53; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[312] = (byte) s;
            if (sha1_32(data) == 1675606837)
                break;
        }
        // 12 values, 50 through 61; with no match, 61 stays.
        for (int s = (byte) 50; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[313] = (byte) s;
            if (sha1_32(data) == 256178905)
                break;
        }
        // 17 values, -29 through -13; with no match, -13 stays.
        for (int s = (byte) -29; (byte) s < (byte) -12; s = (byte) (s + 1))
        {
            data[314] = (byte) s;
            if (sha1_32(data) == -1126039707)
                break;
        }
        // 12 values, 50 through 61, the same range as data[313]; with no match, 61 stays.
        for (int s = (byte) 50; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[315] = (byte) s;
            if (sha1_32(data) == -1205515570)
                break;
        }
        // 16 values, 33 through 48; with no match, 48 stays.
        for (int s = (byte) 33; (byte) s < (byte) 49; s = (byte) (s + 1))
        {
            data[316] = (byte) s;
            if (sha1_32(data) == -243069180)
                break;
        }
        // 15 values, 1 through 15; with no match, 15 stays.
        for (int s = (byte) 1; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[317] = (byte) s;
            if (sha1_32(data) == 2038760102)
                break;
        }
        // 19 values, 49 through 67; with no match, 67 stays.
        for (int s = (byte) 49; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[318] = (byte) s;
            if (sha1_32(data) == -32869305)
                break;
        }
        // 15 values, -34 through -20; with no match, -20 stays.
        for (int s = (byte) -34; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[319] = (byte) s;
            if (sha1_32(data) == 990528342)
                break;
        }
        // 12 values, 24 through 35; with no match, 35 stays.
        for (int s = (byte) 24; (byte) s < (byte) 36; s = (byte) (s + 1))
        {
            data[320] = (byte) s;
            if (sha1_32(data) == -1475168099)
                break;
        }
        // Plain int loop with only 127 in range, so data[321] ends as 127 either way.
        for (int s = 127; s < 128; s++)
        {
            data[321] = (byte) s;
            if (sha1_32(data) == 1215349927)
                break;
        }
        // 24 values, -9 through 14; with no match, 14 stays.
        for (int s = (byte) -9; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[322] = (byte) s;
            if (sha1_32(data) == -777369580)
                break;
        }
        // 22 values, -5 through 16; with no match, 16 stays.
        for (int s = (byte) -5; (byte) s < (byte) 17; s = (byte) (s + 1))
        {
            data[323] = (byte) s;
            if (sha1_32(data) == 679315722)
                break;
        }
        // 5 values, 75 through 79; with no match, 79 stays.
        for (int s = (byte) 75; (byte) s < (byte) 80; s = (byte) (s + 1))
        {
            data[324] = (byte) s;
            if (sha1_32(data) == -1921799934)
                break;
        }
        // 12 values, 2 through 13; with no match, 13 stays.
        for (int s = (byte) 2; (byte) s < (byte) 14; s = (byte) (s + 1))
        {
            data[325] = (byte) s;
            if (sha1_32(data) == 7929826)
                break;
        }
        // 28 values, -35 through -8; with no match, -8 stays.
        for (int s = (byte) -35; (byte) s < (byte) -7; s = (byte) (s + 1))
        {
            data[326] = (byte) s;
            if (sha1_32(data) == 5200339)
                break;
        }
        // 27 values, -114 through -88; with no match, -88 stays.
        for (int s = (byte) -114; (byte) s < (byte) -87; s = (byte) (s + 1))
        {
            data[327] = (byte) s;
            if (sha1_32(data) == 976997414)
                break;
        }
        // 23 values, -62 through -40; with no match, -40 stays.
        for (int s = (byte) -62; (byte) s < (byte) -39; s = (byte) (s + 1))
        {
            data[328] = (byte) s;
            if (sha1_32(data) == -1595503454)
                break;
        }
        // 17 values, -59 through -43; with no match, -43 stays.
        for (int s = (byte) -59; (byte) s < (byte) -42; s = (byte) (s + 1))
        {
            data[329] = (byte) s;
            if (sha1_32(data) == 89840316)
                break;
        }
        // 27 values, 32 through 58; with no match, 58 stays.
        for (int s = (byte) 32; (byte) s < (byte) 59; s = (byte) (s + 1))
        {
            data[330] = (byte) s;
            if (sha1_32(data) == 957572042)
                break;
        }
        // 15 values, -11 through 3; with no match, 3 stays.
        for (int s = (byte) -11; (byte) s < (byte) 4; s = (byte) (s + 1))
        {
            data[331] = (byte) s;
            if (sha1_32(data) == 773415199)
                break;
        }
        // 4 values, 108 through 111; with no match, 111 stays.
        for (int s = (byte) 108; (byte) s < (byte) 112; s = (byte) (s + 1))
        {
            data[332] = (byte) s;
            if (sha1_32(data) == -507960320)
                break;
        }
        // 22 values, 97 through 118; with no match, 118 stays.
        for (int s = (byte) 97; (byte) s < (byte) 119; s = (byte) (s + 1))
        {
            data[333] = (byte) s;
            if (sha1_32(data) == 2026702022)
                break;
        }
        // 16 values, -124 through -109; with no match, -109 stays.
        for (int s = (byte) -124; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[334] = (byte) s;
            if (sha1_32(data) == 915571548)
                break;
        }
        // 15 values, -125 through -111; with no match, -111 stays.
        for (int s = (byte) -125; (byte) s < (byte) -110; s = (byte) (s + 1))
        {
            data[335] = (byte) s;
            if (sha1_32(data) == 768180355)
                break;
        }
        // 20 values, 85 through 104; with no match, 104 stays.
        for (int s = (byte) 85; (byte) s < (byte) 105; s = (byte) (s + 1))
        {
            data[336] = (byte) s;
            if (sha1_32(data) == -1077720444)
                break;
        }
        // 6 values, -51 through -46; with no match, -46 stays.
        for (int s = (byte) -51; (byte) s < (byte) -45; s = (byte) (s + 1))
        {
            data[337] = (byte) s;
            if (sha1_32(data) == 130470451)
                break;
        }
        // 16 values, -76 through -61; with no match, -61 stays.
        for (int s = (byte) -76; (byte) s < (byte) -60; s = (byte) (s + 1))
        {
            data[338] = (byte) s;
            if (sha1_32(data) == -137247470)
                break;
        }
        // 20 values, -71 through -52; with no match, -52 stays.
        for (int s = (byte) -71; (byte) s < (byte) -51; s = (byte) (s + 1))
        {
            data[339] = (byte) s;
            if (sha1_32(data) == 415576345)
                break;
        }
        // 18 values, -29 through -12; with no match, -12 stays.
        for (int s = (byte) -29; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[340] = (byte) s;
            if (sha1_32(data) == -1652546233)
                break;
        }
        // 14 values, -112 through -99; with no match, -99 stays.
        for (int s = (byte) -112; (byte) s < (byte) -98; s = (byte) (s + 1))
        {
            data[341] = (byte) s;
            if (sha1_32(data) == 1341747227)
                break;
        }
        // 2 values, -69 and -68; with no match, -68 stays.
        for (int s = (byte) -69; (byte) s < (byte) -67; s = (byte) (s + 1))
        {
            data[342] = (byte) s;
            if (sha1_32(data) == -1587032386)
                break;
        }
        // 23 values, -37 through -15; with no match, -15 stays.
        for (int s = (byte) -37; (byte) s < (byte) -14; s = (byte) (s + 1))
        {
            data[343] = (byte) s;
            if (sha1_32(data) == -926099545)
                break;
        }
        // 19 values, 42 through 60; with no match, 60 stays.
        for (int s = (byte) 42; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[344] = (byte) s;
            if (sha1_32(data) == 1678496140)
                break;
        }
        // 20 values, 84 through 103; with no match, 103 stays.
        for (int s = (byte) 84; (byte) s < (byte) 104; s = (byte) (s + 1))
        {
            data[345] = (byte) s;
            if (sha1_32(data) == -521052216)
                break;
        }
        // 8 values, -107 through -100; with no match, -100 stays.
        for (int s = (byte) -107; (byte) s < (byte) -99; s = (byte) (s + 1))
        {
            data[346] = (byte) s;
            if (sha1_32(data) == -1973887454)
                break;
        }
        // 10 values, -2 through 7; with no match, 7 stays.
        for (int s = (byte) -2; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[347] = (byte) s;
            if (sha1_32(data) == -1973887454)
                break;
        }
        // 26 values, -14 through 11; with no match, 11 stays.
        for (int s = (byte) -14; (byte) s < (byte) 12; s = (byte) (s + 1))
        {
            data[348] = (byte) s;
            if (sha1_32(data) == -1810184092)
                break;
        }
        // 19 values, 91 through 109; with no match, 109 stays.
        for (int s = (byte) 91; (byte) s < (byte) 110; s = (byte) (s + 1))
        {
            data[349] = (byte) s;
            if (sha1_32(data) == 429015345)
                break;
        }
        // 22 values, -41 through -20; with no match, -20 stays.
        for (int s = (byte) -41; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[350] = (byte) s;
            if (sha1_32(data) == 1427074550)
                break;
        }
        // 9 values, 114 through 122; with no match, 122 stays.
        for (int s = (byte) 114; (byte) s < (byte) 123; s = (byte) (s + 1))
        {
            data[351] = (byte) s;
            if (sha1_32(data) == -1875365139)
                break;
        }
        // Plain int loop, 114 through 127, 14 values; with no match, 127 stays.
        for (int s = 114; s < 128; s++)
        {
            data[352] = (byte) s;
            if (sha1_32(data) == -649913159)
                break;
        }
        // 28 values, 89 through 116; with no match, 116 stays.
        for (int s = (byte) 89; (byte) s < (byte) 117; s = (byte) (s + 1))
        {
            data[353] = (byte) s;
            if (sha1_32(data) == 2100247640)
                break;
        }
        // 24 values, 88 through 111; with no match, 111 stays.
        for (int s = (byte) 88; (byte) s < (byte) 112; s = (byte) (s + 1))
        {
            data[354] = (byte) s;
            if (sha1_32(data) == 1278683068)
                break;
        }
        // 16 values, 8 through 23; with no match, 23 stays.
        for (int s = (byte) 8; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[355] = (byte) s;
            if (sha1_32(data) == 2054444171)
                break;
        }
        // 17 values, 106 through 122; with no match, 122 stays.
        for (int s = (byte) 106; (byte) s < (byte) 123; s = (byte) (s + 1))
        {
            data[356] = (byte) s;
            if (sha1_32(data) == 775107605)
                break;
        }
        // 6 values, 85 through 90; with no match, 90 stays.
        for (int s = (byte) 85; (byte) s < (byte) 91; s = (byte) (s + 1))
        {
            data[357] = (byte) s;
            if (sha1_32(data) == -1059972395)
                break;
        }
        // 8 values, 113 through 120; with no match, 120 stays.
        for (int s = (byte) 113; (byte) s < (byte) 121; s = (byte) (s + 1))
        {
            data[358] = (byte) s;
            if (sha1_32(data) == -158487101)
                break;
        }
        // 4 values, 41 through 44; with no match, 44 stays.
        for (int s = (byte) 41; (byte) s < (byte) 45; s = (byte) (s + 1))
        {
            data[359] = (byte) s;
            if (sha1_32(data) == 1293246199)
                break;
        }
        // 11 values, -40 through -30; with no match, -30 stays.
        for (int s = (byte) -40; (byte) s < (byte) -29; s = (byte) (s + 1))
        {
            data[360] = (byte) s;
            if (sha1_32(data) == 2055181117)
                break;
        }
        // 16 values, 2 through 17; with no match, 17 stays.
        for (int s = (byte) 2; (byte) s < (byte) 18; s = (byte) (s + 1))
        {
            data[361] = (byte) s;
            if (sha1_32(data) == -1513123080)
                break;
        }
        // 9 values, 103 through 111; with no match, 111 stays.
        for (int s = (byte) 103; (byte) s < (byte) 112; s = (byte) (s + 1))
        {
            data[362] = (byte) s;
            if (sha1_32(data) == 1467859640)
                break;
        }
        // 17 values, 76 through 92; with no match, 92 stays.
        for (int s = (byte) 76; (byte) s < (byte) 93; s = (byte) (s + 1))
        {
            data[363] = (byte) s;
            if (sha1_32(data) == 1144936412)
                break;
        }
        // 19 values, -97 through -79; with no match, -79 stays.
        for (int s = (byte) -97; (byte) s < (byte) -78; s = (byte) (s + 1))
        {
            data[364] = (byte) s;
            if (sha1_32(data) == -1906688415)
                break;
        }
        // 17 values, -36 through -20; with no match, -20 stays.
        for (int s = (byte) -36; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[365] = (byte) s;
            if (sha1_32(data) == 347814282)
                break;
        }
        // 9 values, 36 through 44; with no match, 44 stays.
        for (int s = (byte) 36; (byte) s < (byte) 45; s = (byte) (s + 1))
        {
            data[366] = (byte) s;
            if (sha1_32(data) == 1463410727)
                break;
        }
        // 18 values, -16 through 1; with no match, 1 stays.
        for (int s = (byte) -16; (byte) s < (byte) 2; s = (byte) (s + 1))
        {
            data[367] = (byte) s;
            if (sha1_32(data) == 740969036)
                break;
        }
        // 8 values, -63 through -56; with no match, -56 stays.
        for (int s = (byte) -63; (byte) s < (byte) -55; s = (byte) (s + 1))
        {
            data[368] = (byte) s;
            if (sha1_32(data) == 1126936057)
                break;
        }
        // 18 values, -59 through -42; with no match, -42 stays.
        for (int s = (byte) -59; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[369] = (byte) s;
            if (sha1_32(data) == -97104671)
                break;
        }
        // 7 values, -75 through -69; with no match, -69 stays.
        for (int s = (byte) -75; (byte) s < (byte) -68; s = (byte) (s + 1))
        {
            data[370] = (byte) s;
            if (sha1_32(data) == 2089386465)
                break;
        }
        // 8 values, -82 through -75; with no match, -75 stays.
        for (int s = (byte) -82; (byte) s < (byte) -74; s = (byte) (s + 1))
        {
            data[371] = (byte) s;
            if (sha1_32(data) == -933697718)
                break;
        }
        // 15 values, 53 through 67; with no match, 67 stays.
        for (int s = (byte) 53; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[372] = (byte) s;
            if (sha1_32(data) == -1824087662)
                break;
        }
        // 30 values, 13 through 42; with no match, 42 stays.
        for (int s = (byte) 13; (byte) s < (byte) 43; s = (byte) (s + 1))
        {
            data[373] = (byte) s;
            if (sha1_32(data) == 1121671359)
                break;
        }
        // 27 values, -94 through -68; with no match, -68 stays.
        for (int s = (byte) -94; (byte) s < (byte) -67; s = (byte) (s + 1))
        {
            data[374] = (byte) s;
            if (sha1_32(data) == 58485516)
                break;
        }
        // 11 values, 71 through 81; with no match, 81 stays.
        for (int s = (byte) 71; (byte) s < (byte) 82; s = (byte) (s + 1))
        {
            data[375] = (byte) s;
            if (sha1_32(data) == -642412148)
                break;
        }
        // 21 values, -51 through -31; with no match, -31 stays.
        for (int s = (byte) -51; (byte) s < (byte) -30; s = (byte) (s + 1))
        {
            data[376] = (byte) s;
            if (sha1_32(data) == 1519649710)
                break;
        }
        // 21 values, -31 through -11; with no match, -11 stays.
        for (int s = (byte) -31; (byte) s < (byte) -10; s = (byte) (s + 1))
        {
            data[377] = (byte) s;
            if (sha1_32(data) == 957143113)
                break;
        }
        // 25 values, -122 through -98; with no match, -98 stays.
        for (int s = (byte) -122; (byte) s < (byte) -97; s = (byte) (s + 1))
        {
            data[378] = (byte) s;
            if (sha1_32(data) == -105342485)
                break;
        }
        // 18 values, -10 through 7; with no match, 7 stays.
        for (int s = (byte) -10; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[379] = (byte) s;
            if (sha1_32(data) == -1117976423)
                break;
        }
        // 13 values, -16 through -4; with no match, -4 stays.
        for (int s = (byte) -16; (byte) s < (byte) -3; s = (byte) (s + 1))
        {
            data[380] = (byte) s;
            if (sha1_32(data) == -1294288468)
                break;
        }
        // 6 values, -8 through -3; with no match, -3 stays.
        for (int s = (byte) -8; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[381] = (byte) s;
            if (sha1_32(data) == -1624329032)
                break;
        }
        // 8 values, -45 through -38; with no match, -38 stays.
        for (int s = (byte) -45; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[382] = (byte) s;
            if (sha1_32(data) == 2049471131)
                break;
        }
        // 22 values, 11 through 32; with no match, 32 stays.
        for (int s = (byte) 11; (byte) s < (byte) 33; s = (byte) (s + 1))
        {
            data[383] = (byte) s;
            if (sha1_32(data) == -752771331)
                break;
        }
        // 17 values, -38 through -22; with no match, -22 stays.
        for (int s = (byte) -38; (byte) s < (byte) -21; s = (byte) (s + 1))
        {
            data[384] = (byte) s;
            if (sha1_32(data) == -1050769296)
                break;
        }
        // 23 values, -45 through -23; with no match, -23 stays.
        for (int s = (byte) -45; (byte) s < (byte) -22; s = (byte) (s + 1))
        {
            data[385] = (byte) s;
            if (sha1_32(data) == 1700778224)
                break;
        }
        // 16 values, 38 through 53; with no match, 53 stays.
        for (int s = (byte) 38; (byte) s < (byte) 54; s = (byte) (s + 1))
        {
            data[386] = (byte) s;
            if (sha1_32(data) == 2007356844)
                break;
        }
        // Plain int loop, 113 through 127, 15 values; with no match, 127 stays.
        for (int s = 113; s < 128; s++)
        {
            data[387] = (byte) s;
            if (sha1_32(data) == -346817554)
                break;
        }
        // 20 values, 24 through 43; with no match, 43 stays.
        for (int s = (byte) 24; (byte) s < (byte) 44; s = (byte) (s + 1))
        {
            data[388] = (byte) s;
            if (sha1_32(data) == -310640383)
                break;
        }
        // 8 values, 40 through 47; with no match, 47 stays.
        for (int s = (byte) 40; (byte) s < (byte) 48; s = (byte) (s + 1))
        {
            data[389] = (byte) s;
            if (sha1_32(data) == 14701201)
                break;
        }
        // 25 values, -81 through -57; with no match, -57 stays.
        for (int s = (byte) -81; (byte) s < (byte) -56; s = (byte) (s + 1))
        {
            data[390] = (byte) s;
            if (sha1_32(data) == 1583679912)
                break;
        }
        // 15 values, 37 through 51; with no match, 51 stays.
        for (int s = (byte) 37; (byte) s < (byte) 52; s = (byte) (s + 1))
        {
            data[391] = (byte) s;
            if (sha1_32(data) == 1868370713)
                break;
        }
        // 14 values, -54 through -41; with no match, -41 stays.
        for (int s = (byte) -54; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[392] = (byte) s;
            if (sha1_32(data) == 1727274557)
                break;
        }
        // 19 values, 5 through 23; with no match, 23 stays.
        for (int s = (byte) 5; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[393] = (byte) s;
            if (sha1_32(data) == 1815304085)
                break;
        }
        // 10 values, 111 through 120; with no match, 120 stays.
        for (int s = (byte) 111; (byte) s < (byte) 121; s = (byte) (s + 1))
        {
            data[394] = (byte) s;
            if (sha1_32(data) == -1842902432)
                break;
        }
        // 6 values, -102 through -97; with no match, -97 stays.
        for (int s = (byte) -102; (byte) s < (byte) -96; s = (byte) (s + 1))
        {
            data[395] = (byte) s;
            if (sha1_32(data) == 1798784740)
                break;
        }
        // 25 values, -87 through -63; with no match, -63 stays.
        for (int s = (byte) -87; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[396] = (byte) s;
            if (sha1_32(data) == -1308638111)
                break;
        }
        // 5 values, 4 through 8; with no match, 8 stays.
        for (int s = (byte) 4; (byte) s < (byte) 9; s = (byte) (s + 1))
        {
            data[397] = (byte) s;
            if (sha1_32(data) == -163059965)
                break;
        }
        // 15 values, 15 through 29; with no match, 29 stays.
        for (int s = (byte) 15; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[398] = (byte) s;
            if (sha1_32(data) == 656245028)
                break;
        }
        // 12 values, -121 through -110; with no match, -110 stays.
        for (int s = (byte) -121; (byte) s < (byte) -109; s = (byte) (s + 1))
        {
            data[399] = (byte) s;
            if (sha1_32(data) == 410433380)
                break;
        }
        // 14 values, -109 through -96; with no match, -96 stays.
        for (int s = (byte) -109; (byte) s < (byte) -95; s = (byte) (s + 1))
        {
            data[400] = (byte) s;
            if (sha1_32(data) == -485036795)
                break;
        }
        // 24 values, 17 through 40; with no match, 40 stays.
        for (int s = (byte) 17; (byte) s < (byte) 41; s = (byte) (s + 1))
        {
            data[401] = (byte) s;
            if (sha1_32(data) == -643013133)
                break;
        }
        // 17 values, -64 through -48; with no match, -48 stays.
        for (int s = (byte) -64; (byte) s < (byte) -47; s = (byte) (s + 1))
        {
            data[402] = (byte) s;
            if (sha1_32(data) == 1881562989)
                break;
        }
        // 12 values, 90 through 101; with no match, 101 stays.
        for (int s = (byte) 90; (byte) s < (byte) 102; s = (byte) (s + 1))
        {
            data[403] = (byte) s;
            if (sha1_32(data) == 942587031)
                break;
        }
        // 13 values, -50 through -38; with no match, -38 stays.
        for (int s = (byte) -50; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[404] = (byte) s;
            if (sha1_32(data) == -279358973)
                break;
        }
        // 10 values, 36 through 45; with no match, 45 stays.
        for (int s = (byte) 36; (byte) s < (byte) 46; s = (byte) (s + 1))
        {
            data[405] = (byte) s;
            if (sha1_32(data) == 1644058012)
                break;
        }
        // 26 values, -32 through -7; with no match, -7 stays.
        for (int s = (byte) -32; (byte) s < (byte) -6; s = (byte) (s + 1))
        {
            data[406] = (byte) s;
            if (sha1_32(data) == 1203246744)
                break;
        }
        // 29 values, -72 through -44; with no match, -44 stays.
        for (int s = (byte) -72; (byte) s < (byte) -43; s = (byte) (s + 1))
        {
            data[407] = (byte) s;
            if (sha1_32(data) == -1766610259)
                break;
        }
        // 20 values, -91 through -72; with no match, -72 stays.
        for (int s = (byte) -91; (byte) s < (byte) -71; s = (byte) (s + 1))
        {
            data[408] = (byte) s;
            if (sha1_32(data) == -1755545440)
                break;
        }
        // 21 values, -105 through -85; with no match, -85 stays.
        for (int s = (byte) -105; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[409] = (byte) s;
            if (sha1_32(data) == -788297839)
                break;
        }
        // 10 values, -69 through -60; with no match, -60 stays.
        for (int s = (byte) -69; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[410] = (byte) s;
            if (sha1_32(data) == -2052602745)
                break;
        }
        // 13 values, -24 through -12; with no match, -12 stays.
        for (int s = (byte) -24; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[411] = (byte) s;
            if (sha1_32(data) == -1605922618)
                break;
        }
        // Plain int loop, 109 through 127, 19 values; with no match, 127 stays.
        for (int s = 109; s < 128; s++)
        {
            data[412] = (byte) s;
            if (sha1_32(data) == 171450859)
                break;
        }
        // 12 values, -52 through -41; with no match, -41 stays.
        for (int s = (byte) -52; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[413] = (byte) s;
            if (sha1_32(data) == -1527246351)
                break;
        }
        // 28 values, 56 through 83; with no match, 83 stays.
        for (int s = (byte) 56; (byte) s < (byte) 84; s = (byte) (s + 1))
        {
            data[414] = (byte) s;
            if (sha1_32(data) == -1739193960)
                break;
        }
        // 20 values, 37 through 56; with no match, 56 stays.
        for (int s = (byte) 37; (byte) s < (byte) 57; s = (byte) (s + 1))
        {
            data[415] = (byte) s;
            if (sha1_32(data) == 333500641)
                break;
        }
        // 22 values, 88 through 109; with no match, 109 stays.
        for (int s = (byte) 88; (byte) s < (byte) 110; s = (byte) (s + 1))
        {
            data[416] = (byte) s;
            if (sha1_32(data) == 1939573569)
                break;
        }
        // 22 values, -40 through -19; with no match, -19 stays.
        for (int s = (byte) -40; (byte) s < (byte) -18; s = (byte) (s + 1))
        {
            data[417] = (byte) s;
            if (sha1_32(data) == 1280847349)
                break;
        }
        // 14 values, 102 through 115; with no match, 115 stays.
        for (int s = (byte) 102; (byte) s < (byte) 116; s = (byte) (s + 1))
        {
            data[418] = (byte) s;
            if (sha1_32(data) == 1266653387)
                break;
        }
        // 30 values, -105 through -76; with no match, -76 stays.
        for (int s = (byte) -105; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[419] = (byte) s;
            if (sha1_32(data) == 1704280250)
                break;
        }
        // 28 values, 88 through 115; with no match, 115 stays.
        for (int s = (byte) 88; (byte) s < (byte) 116; s = (byte) (s + 1))
        {
            data[420] = (byte) s;
            if (sha1_32(data) == -1688881623)
                break;
        }
        // 12 values, -128 through -117; with no match, -117 stays.
        for (int s = (byte) -128; (byte) s < (byte) -116; s = (byte) (s + 1))
        {
            data[421] = (byte) s;
            if (sha1_32(data) == -1244975676)
                break;
        }
        // 24 values, 19 through 42; with no match, 42 stays.
        for (int s = (byte) 19; (byte) s < (byte) 43; s = (byte) (s + 1))
        {
            data[422] = (byte) s;
            if (sha1_32(data) == -575176330)
                break;
        }
        // 15 values, -96 through -82; with no match, -82 stays.
        for (int s = (byte) -96; (byte) s < (byte) -81; s = (byte) (s + 1))
        {
            data[423] = (byte) s;
            if (sha1_32(data) == 977255030)
                break;
        }
        // 20 values, 3 through 22; with no match, 22 stays.
        for (int s = (byte) 3; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[424] = (byte) s;
            if (sha1_32(data) == -2041766704)
                break;
        }
        // 11 values, 89 through 99; with no match, 99 stays.
        for (int s = (byte) 89; (byte) s < (byte) 100; s = (byte) (s + 1))
        {
            data[425] = (byte) s;
            if (sha1_32(data) == -1311861513)
                break;
        }
        // 14 values, 9 through 22; with no match, 22 stays.
        for (int s = (byte) 9; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[426] = (byte) s;
            if (sha1_32(data) == 2049279662)
                break;
        }
        // 21 values, 96 through 116; with no match, 116 stays.
        for (int s = (byte) 96; (byte) s < (byte) 117; s = (byte) (s + 1))
        {
            data[427] = (byte) s;
            if (sha1_32(data) == -1056209621)
                break;
        }
        // 5 values, -104 through -100; with no match, -100 stays.
        for (int s = (byte) -104; (byte) s < (byte) -99; s = (byte) (s + 1))
        {
            data[428] = (byte) s;
            if (sha1_32(data) == 92256141)
                break;
        }
        // 20 values, -91 through -72; with no match, -72 stays.
        for (int s = (byte) -91; (byte) s < (byte) -71; s = (byte) (s + 1))
        {
            data[429] = (byte) s;
            if (sha1_32(data) == -1133213687)
                break;
        }
        // 22 values, 54 through 75; with no match, 75 stays.
        for (int s = (byte) 54; (byte) s < (byte) 76; s = (byte) (s + 1))
        {
            data[430] = (byte) s;
            if (sha1_32(data) == 1858894316)
                break;
        }
        // 22 values, -50 through -29; with no match, -29 stays.
        for (int s = (byte) -50; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[431] = (byte) s;
            if (sha1_32(data) == -358599685)
                break;
        }
        // 18 values, 70 through 87; with no match, 87 stays.
        for (int s = (byte) 70; (byte) s < (byte) 88; s = (byte) (s + 1))
        {
            data[432] = (byte) s;
            if (sha1_32(data) == 1044618065)
                break;
        }
        // 23 values, 7 through 29; with no match, 29 stays.
        for (int s = (byte) 7; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[433] = (byte) s;
            if (sha1_32(data) == -1230250063)
                break;
        }
        // 8 values, -91 through -84; with no match, -84 stays.
        for (int s = (byte) -91; (byte) s < (byte) -83; s = (byte) (s + 1))
        {
            data[434] = (byte) s;
            if (sha1_32(data) == -2019868075)
                break;
        }
        // 25 values, -17 through 7; with no match, 7 stays.
        for (int s = (byte) -17; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[435] = (byte) s;
            if (sha1_32(data) == -1657433075)
                break;
        }
        // 17 values, 20 through 36; with no match, 36 stays.
        for (int s = (byte) 20; (byte) s < (byte) 37; s = (byte) (s + 1))
        {
            data[436] = (byte) s;
            if (sha1_32(data) == 753921984)
                break;
        }
        // 20 values, -83 through -64; with no match, -64 stays.
        for (int s = (byte) -83; (byte) s < (byte) -63; s = (byte) (s + 1))
        {
            data[437] = (byte) s;
            if (sha1_32(data) == -1287088047)
                break;
        }
        // 2 values, 62 and 63; with no match, 63 stays.
        for (int s = (byte) 62; (byte) s < (byte) 64; s = (byte) (s + 1))
        {
            data[438] = (byte) s;
            if (sha1_32(data) == 986306237)
                break;
        }
        // 19 values, 13 through 31; with no match, 31 stays.
        for (int s = (byte) 13; (byte) s < (byte) 32; s = (byte) (s + 1))
        {
            data[439] = (byte) s;
            if (sha1_32(data) == -4197746)
                break;
        }
        // 18 values, -112 through -95; with no match, -95 stays.
        for (int s = (byte) -112; (byte) s < (byte) -94; s = (byte) (s + 1))
        {
            data[440] = (byte) s;
            if (sha1_32(data) == -1158201725)
                break;
        }
        // 4 values, -24 through -21; with no match, -21 stays.
        for (int s = (byte) -24; (byte) s < (byte) -20; s = (byte) (s + 1))
        {
            data[441] = (byte) s;
            if (sha1_32(data) == -279808436)
                break;
        }
        // 19 values, 13 through 31, the same range as data[439]; with no match, 31 stays.
        for (int s = (byte) 13; (byte) s < (byte) 32; s = (byte) (s + 1))
        {
            data[442] = (byte) s;
            if (sha1_32(data) == -385578188)
                break;
        }
        // 20 values, 83 through 102; with no match, 102 stays.
        for (int s = (byte) 83; (byte) s < (byte) 103; s = (byte) (s + 1))
        {
            data[443] = (byte) s;
            if (sha1_32(data) == -809799744)
                break;
        }
        // 16 values, 60 through 75; with no match, 75 stays.
        for (int s = (byte) 60; (byte) s < (byte) 76; s = (byte) (s + 1))
        {
            data[444] = (byte) s;
            if (sha1_32(data) == -1492751559)
                break;
        }
        // 8 values, 93 through 100; with no match, 100 stays.
        for (int s = (byte) 93; (byte) s < (byte) 101; s = (byte) (s + 1))
        {
            data[445] = (byte) s;
            if (sha1_32(data) == 900107769)
                break;
        }
        // 15 values, -42 through -28; with no match, -28 stays.
        for (int s = (byte) -42; (byte) s < (byte) -27; s = (byte) (s + 1))
        {
            data[446] = (byte) s;
            if (sha1_32(data) == 982818042)
                break;
        }
        // 18 values, 96 through 113; with no match, 113 stays.
        for (int s = (byte) 96; (byte) s < (byte) 114; s = (byte) (s + 1))
        {
            data[447] = (byte) s;
            if (sha1_32(data) == 1236155289)
                break;
        }
        // 15 values, 79 through 93; with no match, 93 stays.
        for (int s = (byte) 79; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[448] = (byte) s;
            if (sha1_32(data) == 641543053)
                break;
        }
        // 24 values, 38 through 61; with no match, 61 stays.
        for (int s = (byte) 38; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[449] = (byte) s;
            if (sha1_32(data) == 618044124)
                break;
        }
        // Plain int loop, 103 through 127, 25 values; with no match, 127 stays.
        for (int s = 103; s < 128; s++)
        {
            data[450] = (byte) s;
            if (sha1_32(data) == -339964799)
                break;
        }
        // 18 values, 7 through 24; with no match, 24 stays.
        for (int s = (byte) 7; (byte) s < (byte) 25; s = (byte) (s + 1))
        {
            data[451] = (byte) s;
            if (sha1_32(data) == -1525208364)
                break;
        }
        // 10 values, 55 through 64; with no match, 64 stays.
        for (int s = (byte) 55; (byte) s < (byte) 65; s = (byte) (s + 1))
        {
            data[452] = (byte) s;
            if (sha1_32(data) == 851117408)
                break;
        }
        // 13 values, 73 through 85; with no match, 85 stays.
        for (int s = (byte) 73; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[453] = (byte) s;
            if (sha1_32(data) == 1988741110)
                break;
        }
        // 5 values, 106 through 110; with no match, 110 stays.
        for (int s = (byte) 106; (byte) s < (byte) 111; s = (byte) (s + 1))
        {
            data[454] = (byte) s;
            if (sha1_32(data) == 624960675)
                break;
        }
        // 10 values, 35 through 44; with no match, 44 stays.
        for (int s = (byte) 35; (byte) s < (byte) 45; s = (byte) (s + 1))
        {
            data[455] = (byte) s;
            if (sha1_32(data) == 779368315)
                break;
        }
        // 14 values, 6 through 19; with no match, 19 stays.
        for (int s = (byte) 6; (byte) s < (byte) 20; s = (byte) (s + 1))
        {
            data[456] = (byte) s;
            if (sha1_32(data) == -1539000706)
                break;
        }
        // 15 values, 26 through 40; with no match, 40 stays.
        for (int s = (byte) 26; (byte) s < (byte) 41; s = (byte) (s + 1))
        {
            data[457] = (byte) s;
            if (sha1_32(data) == -576840375)
                break;
        }
        // 18 values, -126 through -109; with no match, -109 stays.
        for (int s = (byte) -126; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[458] = (byte) s;
            if (sha1_32(data) == 724055093)
                break;
        }
        // 7 values, 40 through 46; with no match, 46 stays.
        for (int s = (byte) 40; (byte) s < (byte) 47; s = (byte) (s + 1))
        {
            data[459] = (byte) s;
            if (sha1_32(data) == 763400907)
                break;
        }
        // 27 values, 81 through 107; with no match, 107 stays.
        for (int s = (byte) 81; (byte) s < (byte) 108; s = (byte) (s + 1))
        {
            data[460] = (byte) s;
            if (sha1_32(data) == -1527409646)
                break;
        }
        // 2 values, -8 and -7; with no match, -7 stays.
        for (int s = (byte) -8; (byte) s < (byte) -6; s = (byte) (s + 1))
        {
            data[461] = (byte) s;
            if (sha1_32(data) == 1073944105)
                break;
        }
        // 17 values, 20 through 36; with no match, 36 stays.
        for (int s = (byte) 20; (byte) s < (byte) 37; s = (byte) (s + 1))
        {
            data[462] = (byte) s;
            if (sha1_32(data) == 758436894)
                break;
        }
        // 16 values, -37 through -22; with no match, -22 stays.
        for (int s = (byte) -37; (byte) s < (byte) -21; s = (byte) (s + 1))
        {
            data[463] = (byte) s;
            if (sha1_32(data) == -1121938088)
                break;
        }
        // Plain int loop, 124 through 127, 4 values; with no match, 127 stays.
        for (int s = 124; s < 128; s++)
        {
            data[464] = (byte) s;
            if (sha1_32(data) == -926620645)
                break;
        }
        // 16 values, -38 through -23; with no match, -23 stays.
        for (int s = (byte) -38; (byte) s < (byte) -22; s = (byte) (s + 1))
        {
            data[465] = (byte) s;
            if (sha1_32(data) == 1988269180)
                break;
        }
        // 28 values, 9 through 36; with no match, 36 stays.
        for (int s = (byte) 9; (byte) s < (byte) 37; s = (byte) (s + 1))
        {
            data[466] = (byte) s;
            if (sha1_32(data) == 1269623250)
                break;
        }
        // 15 values, 15 through 29; with no match, 29 stays.
        for (int s = (byte) 15; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[467] = (byte) s;
            if (sha1_32(data) == -973041372)
                break;
        }
        // 8 values, -103 through -96; with no match, -96 stays.
        for (int s = (byte) -103; (byte) s < (byte) -95; s = (byte) (s + 1))
        {
            data[468] = (byte) s;
            if (sha1_32(data) == 1501575245)
                break;
        }
        // 9 values, -123 through -115; with no match, -115 stays.
        for (int s = (byte) -123; (byte) s < (byte) -114; s = (byte) (s + 1))
        {
            data[469] = (byte) s;
            if (sha1_32(data) == 512790743)
                break;
        }
        // 17 values, 80 through 96; with no match, 96 stays.
        for (int s = (byte) 80; (byte) s < (byte) 97; s = (byte) (s + 1))
        {
            data[470] = (byte) s;
            if (sha1_32(data) == 824742819)
                break;
        }
        // 12 values, 48 through 59; with no match, 59 stays.
        for (int s = (byte) 48; (byte) s < (byte) 60; s = (byte) (s + 1))
        {
            data[471] = (byte) s;
            if (sha1_32(data) == -1276383288)
                break;
        }
        // 10 values, -63 through -54; with no match, -54 stays.
        for (int s = (byte) -63; (byte) s < (byte) -53; s = (byte) (s + 1))
        {
            data[472] = (byte) s;
            if (sha1_32(data) == -2089027279)
                break;
        }
        // 11 values, -112 through -102; with no match, -102 stays.
        for (int s = (byte) -112; (byte) s < (byte) -101; s = (byte) (s + 1))
        {
            data[473] = (byte) s;
            if (sha1_32(data) == -356900636)
                break;
        }
        // 16 values, -123 through -108; with no match, -108 stays.
        for (int s = (byte) -123; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[474] = (byte) s;
            if (sha1_32(data) == 427258613)
                break;
        }
        // 5 values, -126 through -122; with no match, -122 stays.
        for (int s = (byte) -126; (byte) s < (byte) -121; s = (byte) (s + 1))
        {
            data[475] = (byte) s;
            if (sha1_32(data) == 699937925)
                break;
        }
        // 14 values, 9 through 22; with no match, 22 stays.
        for (int s = (byte) 9; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[476] = (byte) s;
            if (sha1_32(data) == -1135888940)
                break;
        }
        // 26 values, -128 through -103; with no match, -103 stays.
        for (int s = (byte) -128; (byte) s < (byte) -102; s = (byte) (s + 1))
        {
            data[477] = (byte) s;
            if (sha1_32(data) == -1205486999)
                break;
        }
        // 3 values, -41 through -39; with no match, -39 stays.
        for (int s = (byte) -41; (byte) s < (byte) -38; s = (byte) (s + 1))
        {
            data[478] = (byte) s;
            if (sha1_32(data) == 2065030271)
                break;
        }
        // Only 28 is in range, so data[479] becomes 28 regardless of the comparison.
        for (int s = (byte) 28; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[479] = (byte) s;
            if (sha1_32(data) == -1281643474)
                break;
        }
        // 14 values, 20 through 33; with no match, 33 stays.
        for (int s = (byte) 20; (byte) s < (byte) 34; s = (byte) (s + 1))
        {
            data[480] = (byte) s;
            if (sha1_32(data) == 1976608338)
                break;
        }
        // 4 values, -13 through -10; with no match, -10 stays.
        for (int s = (byte) -13; (byte) s < (byte) -9; s = (byte) (s + 1))
        {
            data[481] = (byte) s;
            if (sha1_32(data) == -98984113)
                break;
        }
        // 18 values, -34 through -17; with no match, -17 stays.
        for (int s = (byte) -34; (byte) s < (byte) -16; s = (byte) (s + 1))
        {
            data[482] = (byte) s;
            if (sha1_32(data) == 38138052)
                break;
        }
        // 15 values, -68 through -54; with no match, -54 stays.
        for (int s = (byte) -68; (byte) s < (byte) -53; s = (byte) (s + 1))
        {
            data[483] = (byte) s;
            if (sha1_32(data) == -1410920803)
                break;
        }
        // 19 values, 61 through 79; with no match, 79 stays.
        for (int s = (byte) 61; (byte) s < (byte) 80; s = (byte) (s + 1))
        {
            data[484] = (byte) s;
            if (sha1_32(data) == 2086980088)
                break;
        }
        // 22 values, -65 through -44; with no match, -44 stays.
        for (int s = (byte) -65; (byte) s < (byte) -43; s = (byte) (s + 1))
        {
            data[485] = (byte) s;
            if (sha1_32(data) == -833584588)
                break;
        }
        // 22 values, -99 through -78; with no match, -78 stays.
        for (int s = (byte) -99; (byte) s < (byte) -77; s = (byte) (s + 1))
        {
            data[486] = (byte) s;
            if (sha1_32(data) == -806388506)
                break;
        }
        // 25 values, -95 through -71; with no match, -71 stays.
        for (int s = (byte) -95; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[487] = (byte) s;
            if (sha1_32(data) == -1075503947)
                break;
        }
        // 10 values, -53 through -44; with no match, -44 stays.
        for (int s = (byte) -53; (byte) s < (byte) -43; s = (byte) (s + 1))
        {
            data[488] = (byte) s;
            if (sha1_32(data) == 818870324)
                break;
        }
        // 26 values, 49 through 74; with no match, 74 stays.
        for (int s = (byte) 49; (byte) s < (byte) 75; s = (byte) (s + 1))
        {
            data[489] = (byte) s;
            if (sha1_32(data) == -1103557551)
                break;
        }
        // 3 values, 37 through 39; with no match, 39 stays.
        for (int s = (byte) 37; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[490] = (byte) s;
            if (sha1_32(data) == 1945162427)
                break;
        }
        // 17 values, -101 through -85; with no match, -85 stays.
        for (int s = (byte) -101; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[491] = (byte) s;
            if (sha1_32(data) == -656783934)
                break;
        }
        // 21 values, 86 through 106; with no match, 106 stays.
        for (int s = (byte) 86; (byte) s < (byte) 107; s = (byte) (s + 1))
        {
            data[492] = (byte) s;
            if (sha1_32(data) == 1246540770)
                break;
        }
        // 15 values, -31 through -17; with no match, -17 stays.
        for (int s = (byte) -31; (byte) s < (byte) -16; s = (byte) (s + 1))
        {
            data[493] = (byte) s;
            if (sha1_32(data) == -1915350320)
                break;
        }
        // 15 values, -101 through -87; with no match, -87 stays.
        for (int s = (byte) -101; (byte) s < (byte) -86; s = (byte) (s + 1))
        {
            data[494] = (byte) s;
            if (sha1_32(data) == 276906566)
                break;
        }
        // 12 values, -49 through -38; with no match, -38 stays.
        for (int s = (byte) -49; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[495] = (byte) s;
            if (sha1_32(data) == 1339610191)
                break;
        }
        // 14 values, 89 through 102; with no match, 102 stays.
        for (int s = (byte) 89; (byte) s < (byte) 103; s = (byte) (s + 1))
        {
            data[496] = (byte) s;
            if (sha1_32(data) == 1054493982)
                break;
        }
        // 11 values, 49 through 59; with no match, 59 stays.
        for (int s = (byte) 49; (byte) s < (byte) 60; s = (byte) (s + 1))
        {
            data[497] = (byte) s;
            if (sha1_32(data) == -1111481320)
                break;
        }
        // 18 values, -62 through -45; with no match, -45 stays.
        for (int s = (byte) -62; (byte) s < (byte) -44; s = (byte) (s + 1))
        {
            data[498] = (byte) s;
            if (sha1_32(data) == -112587144)
                break;
        }
        // 21 values, -128 through -108; with no match, -108 stays.
        for (int s = (byte) -128; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[499] = (byte) s;
            if (sha1_32(data) == 237275183)
                break;
        }
        // 5 values, -22 through -18; with no match, -18 stays.
        for (int s = (byte) -22; (byte) s < (byte) -17; s = (byte) (s + 1))
        {
            data[500] = (byte) s;
            if (sha1_32(data) == 675002198)
                break;
        }
        // 13 values, -10 through 2; with no match, 2 stays.
        for (int s = (byte) -10; (byte) s < (byte) 3; s = (byte) (s + 1))
        {
            data[501] = (byte) s;
            if (sha1_32(data) == 377185746)
                break;
        }
        // 24 values, -46 through -23; with no match, -23 stays.
        for (int s = (byte) -46; (byte) s < (byte) -22; s = (byte) (s + 1))
        {
            data[502] = (byte) s;
            if (sha1_32(data) == 1273337400)
                break;
        }
        // 17 values, 84 through 100; with no match, 100 stays.
        for (int s = (byte) 84; (byte) s < (byte) 101; s = (byte) (s + 1))
        {
            data[503] = (byte) s;
            if (sha1_32(data) == -514111395)
                break;
        }
        // 15 values, 27 through 41; with no match, 41 stays.
        for (int s = (byte) 27; (byte) s < (byte) 42; s = (byte) (s + 1))
        {
            data[504] = (byte) s;
            if (sha1_32(data) == -1999315762)
                break;
        }
        // 15 values, -33 through -19; with no match, -19 stays.
        for (int s = (byte) -33; (byte) s < (byte) -18; s = (byte) (s + 1))
        {
            data[505] = (byte) s;
            if (sha1_32(data) == 485965785)
                break;
        }
        // 9 values, 22 through 30; with no match, 30 stays.
        for (int s = (byte) 22; (byte) s < (byte) 31; s = (byte) (s + 1))
        {
            data[506] = (byte) s;
            if (sha1_32(data) == -1865909247)
                break;
        }
        // 11 values, 2 through 12; with no match, 12 stays.
        for (int s = (byte) 2; (byte) s < (byte) 13; s = (byte) (s + 1))
        {
            data[507] = (byte) s;
            if (sha1_32(data) == -1940425691)
                break;
        }
        // 10 values, -28 through -19; with no match, -19 stays.
        for (int s = (byte) -28; (byte) s < (byte) -18; s = (byte) (s + 1))
        {
            data[508] = (byte) s;
            if (sha1_32(data) == -355244759)
                break;
        }
        // 17 values, -7 through 9; with no match, 9 stays.
        for (int s = (byte) -7; (byte) s < (byte) 10; s = (byte) (s + 1))
        {
            data[509] = (byte) s;
            if (sha1_32(data) == 2001711771)
                break;
        }
        // 21 values, -102 through -82; with no match, -82 stays.
        for (int s = (byte) -102; (byte) s < (byte) -81; s = (byte) (s + 1))
        {
            data[510] = (byte) s;
            if (sha1_32(data) == 1048202515)
                break;
        }
        // 9 values, 5 through 13; with no match, 13 stays.
        for (int s = (byte) 5; (byte) s < (byte) 14; s = (byte) (s + 1))
        {
            data[511] = (byte) s;
            if (sha1_32(data) == -1590327059)
                break;
        }
        // 11 values, -10 through 0; with no match, 0 stays.
        for (int s = (byte) -10; (byte) s < (byte) 1; s = (byte) (s + 1))
        {
            data[512] = (byte) s;
            if (sha1_32(data) == -1590327059)
                break;
        }
        // 12 values, -111 through -100; with no match, -100 stays.
        for (int s = (byte) -111; (byte) s < (byte) -99; s = (byte) (s + 1))
        {
            data[513] = (byte) s;
            if (sha1_32(data) == 968881982)
                break;
        }
        // 10 values, -127 through -118; with no match, -118 stays.
        for (int s = (byte) -127; (byte) s < (byte) -117; s = (byte) (s + 1))
        {
            data[514] = (byte) s;
            if (sha1_32(data) == -1970948020)
                break;
        }
        // 19 values, -124 through -106; with no match, -106 stays.
        for (int s = (byte) -124; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[515] = (byte) s;
            if (sha1_32(data) == 303901787)
                break;
        }
        // 27 values, 36 through 62; with no match, 62 stays.
        for (int s = (byte) 36; (byte) s < (byte) 63; s = (byte) (s + 1))
        {
            data[516] = (byte) s;
            if (sha1_32(data) == 564718964)
                break;
        }
        // 19 values, -28 through -10; with no match, -10 stays.
        for (int s = (byte) -28; (byte) s < (byte) -9; s = (byte) (s + 1))
        {
            data[517] = (byte) s;
            if (sha1_32(data) == 646891351)
                break;
        }
        // 9 values, -106 through -98; with no match, -98 stays.
        for (int s = (byte) -106; (byte) s < (byte) -97; s = (byte) (s + 1))
        {
            data[518] = (byte) s;
            if (sha1_32(data) == -422136156)
                break;
        }
        // 8 values, 53 through 60; with no match, 60 stays.
        for (int s = (byte) 53; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[519] = (byte) s;
            if (sha1_32(data) == -913950067)
                break;
        }
        // 19 values, 80 through 98; with no match, 98 stays.
        for (int s = (byte) 80; (byte) s < (byte) 99; s = (byte) (s + 1))
        {
            data[520] = (byte) s;
            if (sha1_32(data) == 553351653)
                break;
        }
        // 16 values, 45 through 60; with no match, 60 stays.
        for (int s = (byte) 45; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[521] = (byte) s;
            if (sha1_32(data) == -739011505)
                break;
        }
        // 18 values, -103 through -86; with no match, -86 stays.
        for (int s = (byte) -103; (byte) s < (byte) -85; s = (byte) (s + 1))
        {
            data[522] = (byte) s;
            if (sha1_32(data) == -1048646801)
                break;
        }
        // 14 values, -117 through -104; with no match, -104 stays.
        for (int s = (byte) -117; (byte) s < (byte) -103; s = (byte) (s + 1))
        {
            data[523] = (byte) s;
            if (sha1_32(data) == -1571250479)
                break;
        }
        // 10 values, -46 through -37; with no match, -37 stays.
        for (int s = (byte) -46; (byte) s < (byte) -36; s = (byte) (s + 1))
        {
            data[524] = (byte) s;
            if (sha1_32(data) == -1335995235)
                break;
        }
        // 21 values, -6 through 14; with no match, 14 stays.
        for (int s = (byte) -6; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[525] = (byte) s;
            if (sha1_32(data) == -1968646728)
                break;
        }
        // 20 values, -121 through -102; with no match, -102 stays.
        for (int s = (byte) -121; (byte) s < (byte) -101; s = (byte) (s + 1))
        {
            data[526] = (byte) s;
            if (sha1_32(data) == 819323582)
                break;
        }
        // 21 values, -43 through -23; with no match, -23 stays.
        for (int s = (byte) -43; (byte) s < (byte) -22; s = (byte) (s + 1))
        {
            data[527] = (byte) s;
            if (sha1_32(data) == -971329433)
                break;
        }
        // 20 values, -54 through -35; with no match, -35 stays.
        for (int s = (byte) -54; (byte) s < (byte) -34; s = (byte) (s + 1))
        {
            data[528] = (byte) s;
            if (sha1_32(data) == -1655783321)
                break;
        }
        // 9 values, -21 through -13; with no match, -13 stays.
        for (int s = (byte) -21; (byte) s < (byte) -12; s = (byte) (s + 1))
        {
            data[529] = (byte) s;
            if (sha1_32(data) == -864570708)
                break;
        }
        // 24 values, -55 through -32; with no match, -32 stays.
        for (int s = (byte) -55; (byte) s < (byte) -31; s = (byte) (s + 1))
        {
            data[530] = (byte) s;
            if (sha1_32(data) == -1886959018)
                break;
        }
        // 8 values, -10 through -3; with no match, -3 stays.
        for (int s = (byte) -10; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[531] = (byte) s;
            if (sha1_32(data) == -1489294316)
                break;
        }
        // 7 values, 71 through 77; with no match, 77 stays.
        for (int s = (byte) 71; (byte) s < (byte) 78; s = (byte) (s + 1))
        {
            data[532] = (byte) s;
            if (sha1_32(data) == 1966207660)
                break;
        }
        // 19 values, -105 through -87; with no match, -87 stays.
        for (int s = (byte) -105; (byte) s < (byte) -86; s = (byte) (s + 1))
        {
            data[533] = (byte) s;
            if (sha1_32(data) == 239165027)
                break;
        }
        // 20 values, -8 through 11; with no match, 11 stays.
        for (int s = (byte) -8; (byte) s < (byte) 12; s = (byte) (s + 1))
        {
            data[534] = (byte) s;
            if (sha1_32(data) == -2073449278)
                break;
        }
        // 21 values, -62 through -42; with no match, -42 stays.
        for (int s = (byte) -62; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[535] = (byte) s;
            if (sha1_32(data) == 293790308)
                break;
        }
        // 24 values, 98 through 121; with no match, 121 stays.
        for (int s = (byte) 98; (byte) s < (byte) 122; s = (byte) (s + 1))
        {
            data[536] = (byte) s;
            if (sha1_32(data) == 1818805715)
                break;
        }
        // 3 values, -93 through -91; with no match, -91 stays.
        for (int s = (byte) -93; (byte) s < (byte) -90; s = (byte) (s + 1))
        {
            data[537] = (byte) s;
            if (sha1_32(data) == 2018850446)
                break;
        }
        // 15 values, -70 through -56; with no match, -56 stays.
        for (int s = (byte) -70; (byte) s < (byte) -55; s = (byte) (s + 1))
        {
            data[538] = (byte) s;
            if (sha1_32(data) == -1049409806)
                break;
        }
        // 19 values, -116 through -98; with no match, -98 stays.
        for (int s = (byte) -116; (byte) s < (byte) -97; s = (byte) (s + 1))
        {
            data[539] = (byte) s;
            if (sha1_32(data) == -2070154161)
                break;
        }
        // 14 values, 107 through 120; with no match, 120 stays.
        for (int s = (byte) 107; (byte) s < (byte) 121; s = (byte) (s + 1))
        {
            data[540] = (byte) s;
            if (sha1_32(data) == 340630620)
                break;
        }
        // 13 values, -110 through -98; with no match, -98 stays.
        for (int s = (byte) -110; (byte) s < (byte) -97; s = (byte) (s + 1))
        {
            data[541] = (byte) s;
            if (sha1_32(data) == 140145239)
                break;
        }
        // 28 values, 58 through 85; with no match, 85 stays.
        for (int s = (byte) 58; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[542] = (byte) s;
            if (sha1_32(data) == -876074077)
                break;
        }
        // 13 values, 93 through 105; with no match, 105 stays.
        for (int s = (byte) 93; (byte) s < (byte) 106; s = (byte) (s + 1))
        {
            data[543] = (byte) s;
            if (sha1_32(data) == -812687086)
                break;
        }
        // 19 values, 62 through 80; with no match, 80 stays.
        for (int s = (byte) 62; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[544] = (byte) s;
            if (sha1_32(data) == 1497645317)
                break;
        }
        // 24 values, -39 through -16; with no match, -16 stays.
        for (int s = (byte) -39; (byte) s < (byte) -15; s = (byte) (s + 1))
        {
            data[545] = (byte) s;
            if (sha1_32(data) == -1558075499)
                break;
        }
        // 14 values, -51 through -38; with no match, -38 stays.
        for (int s = (byte) -51; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[546] = (byte) s;
            if (sha1_32(data) == 1669547953)
                break;
        }
        // 18 values, 29 through 46; with no match, 46 stays.
        for (int s = (byte) 29; (byte) s < (byte) 47; s = (byte) (s + 1))
        {
            data[547] = (byte) s;
            if (sha1_32(data) == 911191167)
                break;
        }
        // 10 values, -5 through 4; with no match, 4 stays.
        for (int s = (byte) -5; (byte) s < (byte) 5; s = (byte) (s + 1))
        {
            data[548] = (byte) s;
            if (sha1_32(data) == -1493223459)
                break;
        }
        // 15 values, -5 through 9; with no match, 9 stays.
        for (int s = (byte) -5; (byte) s < (byte) 10; s = (byte) (s + 1))
        {
            data[549] = (byte) s;
            if (sha1_32(data) == -1421095266)
                break;
        }
        // 18 values, 20 through 37; with no match, 37 stays.
        for (int s = (byte) 20; (byte) s < (byte) 38; s = (byte) (s + 1))
        {
            data[550] = (byte) s;
            if (sha1_32(data) == 67549034)
                break;
        }
        // 18 values, -29 through -12; with no match, -12 stays.
        for (int s = (byte) -29; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[551] = (byte) s;
            if (sha1_32(data) == 627734311)
                break;
        }
        // 21 values, -96 through -76; with no match, -76 stays.
        for (int s = (byte) -96; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[552] = (byte) s;
            if (sha1_32(data) == 1399855555)
                break;
        }
        // 21 values, -128 through -108; with no match, -108 stays.
        for (int s = (byte) -128; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[553] = (byte) s;
            if (sha1_32(data) == 2013885366)
                break;
        }
        // 15 values, -99 through -85; with no match, -85 stays.
        for (int s = (byte) -99; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[554] = (byte) s;
            if (sha1_32(data) == -1837954973)
                break;
        }
        // 11 values, -86 through -76; with no match, -76 stays.
        for (int s = (byte) -86; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[555] = (byte) s;
            if (sha1_32(data) == -212392593)
                break;
        }
        // 2 values, -81 and -80; with no match, -80 stays.
        for (int s = (byte) -81; (byte) s < (byte) -79; s = (byte) (s + 1))
        {
            data[556] = (byte) s;
            if (sha1_32(data) == 148215609)
                break;
        }
        // 19 values, -60 through -42; with no match, -42 stays.
        for (int s = (byte) -60; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[557] = (byte) s;
            if (sha1_32(data) == 679117590)
                break;
        }
        // 15 values, -111 through -97; with no match, -97 stays.
        for (int s = (byte) -111; (byte) s < (byte) -96; s = (byte) (s + 1))
        {
            data[558] = (byte) s;
            if (sha1_32(data) == -477003580)
                break;
        }
        // 6 values, 33 through 38; with no match, 38 stays.
        for (int s = (byte) 33; (byte) s < (byte) 39; s = (byte) (s + 1))
        {
            data[559] = (byte) s;
            if (sha1_32(data) == -1374342829)
                break;
        }
        // Plain int loop, 103 through 127, 25 values; with no match, 127 stays.
        for (int s = 103; s < 128; s++)
        {
            data[560] = (byte) s;
            if (sha1_32(data) == -683237109)
                break;
        }
        // 28 values, -30 through -3; with no match, -3 stays.
        for (int s = (byte) -30; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[561] = (byte) s;
            if (sha1_32(data) == 405272128)
                break;
        }
        // 14 values, 26 through 39; with no match, 39 stays.
        for (int s = (byte) 26; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[562] = (byte) s;
            if (sha1_32(data) == -1829552116)
                break;
        }
        // 22 values, -110 through -89; with no match, -89 stays.
        for (int s = (byte) -110; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[563] = (byte) s;
            if (sha1_32(data) == 411667890)
                break;
        }
        // 16 values, 21 through 36; with no match, 36 stays.
        for (int s = (byte) 21; (byte) s < (byte) 37; s = (byte) (s + 1))
        {
            data[564] = (byte) s;
            if (sha1_32(data) == -1040748296)
                break;
        }
        // 28 values, -120 through -93; with no match, -93 stays.
        for (int s = (byte) -120; (byte) s < (byte) -92; s = (byte) (s + 1))
        {
            data[565] = (byte) s;
            if (sha1_32(data) == 1396882008)
                break;
        }
        // 9 values, 82 through 90; with no match, 90 stays.
        for (int s = (byte) 82; (byte) s < (byte) 91; s = (byte) (s + 1))
        {
            data[566] = (byte) s;
            if (sha1_32(data) == 1053139214)
                break;
        }
        // 14 values, 113 through 126; with no match, 126 stays.
        for (int s = (byte) 113; (byte) s < (byte) 127; s = (byte) (s + 1))
        {
            data[567] = (byte) s;
            if (sha1_32(data) == -1647239297)
                break;
        }
        // 22 values, 34 through 55; with no match, 55 stays.
        for (int s = (byte) 34; (byte) s < (byte) 56; s = (byte) (s + 1))
        {
            data[568] = (byte) s;
            if (sha1_32(data) == -1074099265)
                break;
        }
        // 14 values, -94 through -81; with no match, -81 stays.
        for (int s = (byte) -94; (byte) s < (byte) -80; s = (byte) (s + 1))
        {
            data[569] = (byte) s;
            if (sha1_32(data) == 552931965)
                break;
        }
        // 27 values, -11 through 15; with no match, 15 stays.
        for (int s = (byte) -11; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[570] = (byte) s;
            if (sha1_32(data) == 552931965)
                break;
        }
        // 27 values, 86 through 112; with no match, 112 stays.
        for (int s = (byte) 86; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[571] = (byte) s;
            if (sha1_32(data) == 498686593)
                break;
        }
        // 14 values, -50 through -37; with no match, -37 stays.
        for (int s = (byte) -50; (byte) s < (byte) -36; s = (byte) (s + 1))
        {
            data[572] = (byte) s;
            if (sha1_32(data) == 220967560)
                break;
        }
        // 31 values, 39 through 69; with no match, 69 stays.
        for (int s = (byte) 39; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[573] = (byte) s;
            if (sha1_32(data) == -9695587)
                break;
        }
        // 6 values, -94 through -89; with no match, -89 stays.
        for (int s = (byte) -94; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[574] = (byte) s;
            if (sha1_32(data) == -154177641)
                break;
        }
        // 9 values, -114 through -106; with no match, -106 stays.
        for (int s = (byte) -114; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[575] = (byte) s;
            if (sha1_32(data) == 956738616)
                break;
        }
        // 20 values, 10 through 29; with no match, 29 stays.
        for (int s = (byte) 10; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[576] = (byte) s;
            if (sha1_32(data) == 245003345)
                break;
        }
        // 7 values, -37 through -31; with no match, -31 stays.
        for (int s = (byte) -37; (byte) s < (byte) -30; s = (byte) (s + 1))
        {
            data[577] = (byte) s;
            if (sha1_32(data) == 1505953485)
                break;
        }
        // 13 values, -38 through -26; with no match, -26 stays.
        for (int s = (byte) -38; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[578] = (byte) s;
            if (sha1_32(data) == -1118842942)
                break;
        }
        // 4 values, -11 through -8; with no match, -8 stays.
        for (int s = (byte) -11; (byte) s < (byte) -7; s = (byte) (s + 1))
        {
            data[579] = (byte) s;
            if (sha1_32(data) == 2002080494)
                break;
        }
        // 8 values, -45 through -38; with no match, -38 stays.
        for (int s = (byte) -45; (byte) s < (byte) -37; s = (byte) (s + 1))
        {
            data[580] = (byte) s;
            if (sha1_32(data) == 613459285)
                break;
        }
        // 18 values, -76 through -59; with no match, -59 stays.
        for (int s = (byte) -76; (byte) s < (byte) -58; s = (byte) (s + 1))
        {
            data[581] = (byte) s;
            if (sha1_32(data) == -1208229519)
                break;
        }
        // Plain int loop, 118 through 127, 10 values; with no match, 127 stays.
        for (int s = 118; s < 128; s++)
        {
            data[582] = (byte) s;
            if (sha1_32(data) == 1682498287)
                break;
        }
        // 10 values, -61 through -52; with no match, -52 stays.
        for (int s = (byte) -61; (byte) s < (byte) -51; s = (byte) (s + 1))
        {
            data[583] = (byte) s;
            if (sha1_32(data) == -723902341)
                break;
        }
        // 19 values, 10 through 28; with no match, 28 stays.
        for (int s = (byte) 10; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[584] = (byte) s;
            if (sha1_32(data) == 2095670331)
                break;
        }
        // 4 values, -74 through -71; with no match, -71 stays.
        for (int s = (byte) -74; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[585] = (byte) s;
            if (sha1_32(data) == -1318234353)
                break;
        }
        // 12 values, -128 through -117; with no match, -117 stays.
        for (int s = (byte) -128; (byte) s < (byte) -116; s = (byte) (s + 1))
        {
            data[586] = (byte) s;
            if (sha1_32(data) == -1846007850)
                break;
        }
        // 21 values, 80 through 100; with no match, 100 stays.
        for (int s = (byte) 80; (byte) s < (byte) 101; s = (byte) (s + 1))
        {
            data[587] = (byte) s;
            if (sha1_32(data) == 242333159)
                break;
        }
        // 18 values, -32 through -15; with no match, -15 stays.
        for (int s = (byte) -32; (byte) s < (byte) -14; s = (byte) (s + 1))
        {
            data[588] = (byte) s;
            if (sha1_32(data) == -392317903)
                break;
        }
        // 17 values, 51 through 67; with no match, 67 stays.
        for (int s = (byte) 51; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[589] = (byte) s;
            if (sha1_32(data) == -1201224416)
                break;
        }
        // 27 values, 31 through 57; with no match, 57 stays.
        for (int s = (byte) 31; (byte) s < (byte) 58; s = (byte) (s + 1))
        {
            data[590] = (byte) s;
            if (sha1_32(data) == 857116294)
                break;
        }
        // 13 values, -128 through -116; with no match, -116 stays.
        for (int s = (byte) -128; (byte) s < (byte) -115; s = (byte) (s + 1))
        {
            data[591] = (byte) s;
            if (sha1_32(data) == 1338975452)
                break;
        }
        // 16 values, -84 through -69; with no match, -69 stays.
        for (int s = (byte) -84; (byte) s < (byte) -68; s = (byte) (s + 1))
        {
            data[592] = (byte) s;
            if (sha1_32(data) == -818162862)
                break;
        }
        // 10 values, 66 through 75; with no match, 75 stays.
        for (int s = (byte) 66; (byte) s < (byte) 76; s = (byte) (s + 1))
        {
            data[593] = (byte) s;
            if (sha1_32(data) == -1083492870)
                break;
        }
        // 14 values, -8 through 5; with no match, 5 stays.
        for (int s = (byte) -8; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[594] = (byte) s;
            if (sha1_32(data) == 907210337)
                break;
        }
        // 19 values, 90 through 108; with no match, 108 stays.
        for (int s = (byte) 90; (byte) s < (byte) 109; s = (byte) (s + 1))
        {
            data[595] = (byte) s;
            if (sha1_32(data) == 58964233)
                break;
        }
        // 20 values, -98 through -79; with no match, -79 stays.
        for (int s = (byte) -98; (byte) s < (byte) -78; s = (byte) (s + 1))
        {
            data[596] = (byte) s;
            if (sha1_32(data) == -1986481946)
                break;
        }
        // 16 values, -57 through -42; with no match, -42 stays.
        for (int s = (byte) -57; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[597] = (byte) s;
            if (sha1_32(data) == 1146470359)
                break;
        }
        // 14 values, 67 through 80; with no match, 80 stays.
        for (int s = (byte) 67; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[598] = (byte) s;
            if (sha1_32(data) == -941189731)
                break;
        }
        // 11 values, 87 through 97; with no match, 97 stays.
        for (int s = (byte) 87; (byte) s < (byte) 98; s = (byte) (s + 1))
        {
            data[599] = (byte) s;
            if (sha1_32(data) == 826354019)
                break;
        }
        // 25 values, -88 through -64; with no match, -64 stays.
        for (int s = (byte) -88; (byte) s < (byte) -63; s = (byte) (s + 1))
        {
            data[600] = (byte) s;
            if (sha1_32(data) == 441825682)
                break;
        }
        // 17 values, 67 through 83; with no match, 83 stays.
        for (int s = (byte) 67; (byte) s < (byte) 84; s = (byte) (s + 1))
        {
            data[601] = (byte) s;
            if (sha1_32(data) == 945293509)
                break;
        }
        // 22 values, -113 through -92; with no match, -92 stays.
        for (int s = (byte) -113; (byte) s < (byte) -91; s = (byte) (s + 1))
        {
            data[602] = (byte) s;
            if (sha1_32(data) == 599821658)
                break;
        }
        // 15 values, -12 through 2; with no match, 2 stays.
        for (int s = (byte) -12; (byte) s < (byte) 3; s = (byte) (s + 1))
        {
            data[603] = (byte) s;
            if (sha1_32(data) == 649765494)
                break;
        }
        // 8 values, -57 through -50; with no match, -50 stays.
        for (int s = (byte) -57; (byte) s < (byte) -49; s = (byte) (s + 1))
        {
            data[604] = (byte) s;
            if (sha1_32(data) == -1892914551)
                break;
        }
        // 6 values, 22 through 27; with no match, 27 stays.
        for (int s = (byte) 22; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[605] = (byte) s;
            if (sha1_32(data) == -1701681873)
                break;
        }
        // 21 values, -20 through 0; with no match, 0 stays.
        for (int s = (byte) -20; (byte) s < (byte) 1; s = (byte) (s + 1))
        {
            data[606] = (byte) s;
            if (sha1_32(data) == -1495717974)
                break;
        }
        // 29 values, 41 through 69; with no match, 69 stays.
        for (int s = (byte) 41; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[607] = (byte) s;
            if (sha1_32(data) == -1670144980)
                break;
        }
        // 15 values, -128 through -114; with no match, -114 stays.
        for (int s = (byte) -128; (byte) s < (byte) -113; s = (byte) (s + 1))
        {
            data[608] = (byte) s;
            if (sha1_32(data) == -1375938568)
                break;
        }
        // 3 values, -128 through -126; with no match, -126 stays.
        for (int s = (byte) -128; (byte) s < (byte) -125; s = (byte) (s + 1))
        {
            data[609] = (byte) s;
            if (sha1_32(data) == 1169656469)
                break;
        }
        // 13 values, -90 through -78; with no match, -78 stays.
        for (int s = (byte) -90; (byte) s < (byte) -77; s = (byte) (s + 1))
        {
            data[610] = (byte) s;
            if (sha1_32(data) == 779899683)
                break;
        }
        // 10 values, 34 through 43; with no match, 43 stays.
        for (int s = (byte) 34; (byte) s < (byte) 44; s = (byte) (s + 1))
        {
            data[611] = (byte) s;
            if (sha1_32(data) == 1439355590)
                break;
        }
        // 12 values, 85 through 96; with no match, 96 stays.
        for (int s = (byte) 85; (byte) s < (byte) 97; s = (byte) (s + 1))
        {
            data[612] = (byte) s;
            if (sha1_32(data) == 9364250)
                break;
        }
        // Plain int loop, 124 through 127, 4 values; with no match, 127 stays.
        for (int s = 124; s < 128; s++)
        {
            data[613] = (byte) s;
            if (sha1_32(data) == 575218265)
                break;
        }
        // 15 values, 4 through 18; with no match, 18 stays.
        for (int s = (byte) 4; (byte) s < (byte) 19; s = (byte) (s + 1))
        {
            data[614] = (byte) s;
            if (sha1_32(data) == -987193531)
                break;
        }
        // 15 values, 21 through 35; with no match, 35 stays.
        for (int s = (byte) 21; (byte) s < (byte) 36; s = (byte) (s + 1))
        {
            data[615] = (byte) s;
            if (sha1_32(data) == -1245070654)
                break;
        }
        // 5 values, -128 through -124; with no match, -124 stays.
        for (int s = (byte) -128; (byte) s < (byte) -123; s = (byte) (s + 1))
        {
            data[616] = (byte) s;
            if (sha1_32(data) == 1097283939)
                break;
        }
        // 24 values, 38 through 61; with no match, 61 stays.
        for (int s = (byte) 38; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[617] = (byte) s;
            if (sha1_32(data) == -539389896)
                break;
        }
        // 10 values, 102 through 111; with no match, 111 stays.
        for (int s = (byte) 102; (byte) s < (byte) 112; s = (byte) (s + 1))
        {
            data[618] = (byte) s;
            if (sha1_32(data) == -652990162)
                break;
        }
        // 7 values, 115 through 121; with no match, 121 stays.
        for (int s = (byte) 115; (byte) s < (byte) 122; s = (byte) (s + 1))
        {
            data[619] = (byte) s;
            if (sha1_32(data) == -1456737836)
                break;
        }
        // 2 values, -56 and -55; with no match, -55 stays.
        for (int s = (byte) -56; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[620] = (byte) s;
            if (sha1_32(data) == 920888779)
                break;
        }
        // 7 values, 93 through 99; with no match, 99 stays.
        for (int s = (byte) 93; (byte) s < (byte) 100; s = (byte) (s + 1))
        {
            data[621] = (byte) s;
            if (sha1_32(data) == 2066791577)
                break;
        }
        // 18 values, -17 through 0; with no match, 0 stays.
        for (int s = (byte) -17; (byte) s < (byte) 1; s = (byte) (s + 1))
        {
            data[622] = (byte) s;
            if (sha1_32(data) == -1666444020)
                break;
        }
        // Plain int loop, 123 through 127, 5 values; with no match, 127 stays.
        for (int s = 123; s < 128; s++)
        {
            data[623] = (byte) s;
            if (sha1_32(data) == 1896601361)
                break;
        }
        // 18 values, 45 through 62; with no match, 62 stays.
        for (int s = (byte) 45; (byte) s < (byte) 63; s = (byte) (s + 1))
        {
            data[624] = (byte) s;
            if (sha1_32(data) == -675373890)
                break;
        }
        // 8 values, -32 through -25; with no match, -25 stays.
        for (int s = (byte) -32; (byte) s < (byte) -24; s = (byte) (s + 1))
        {
            data[625] = (byte) s;
            if (sha1_32(data) == -669286578)
                break;
        }
        // Plain int loop, 125 through 127, 3 values; with no match, 127 stays.
        for (int s = 125; s < 128; s++)
        {
            data[626] = (byte) s;
            if (sha1_32(data) == -1840183577)
                break;
        }
        // 17 values, 105 through 121; with no match, 121 stays.
        for (int s = (byte) 105; (byte) s < (byte) 122; s = (byte) (s + 1))
        {
            data[627] = (byte) s;
            if (sha1_32(data) == -1853023520)
                break;
        }
        // 15 values, -54 through -40; with no match, -40 stays.
        for (int s = (byte) -54; (byte) s < (byte) -39; s = (byte) (s + 1))
        {
            data[628] = (byte) s;
            if (sha1_32(data) == 272584051)
                break;
        }
        // 11 values, -45 through -35; with no match, -35 stays.
        for (int s = (byte) -45; (byte) s < (byte) -34; s = (byte) (s + 1))
        {
            data[629] = (byte) s;
            if (sha1_32(data) == 536459529)
                break;
        }
        // 3 values, 40 through 42; with no match, 42 stays.
        for (int s = (byte) 40; (byte) s < (byte) 43; s = (byte) (s + 1))
        {
            data[630] = (byte) s;
            if (sha1_32(data) == 500256528)
                break;
        }
        // 28 values, -31 through -4; with no match, -4 stays.
        for (int s = (byte) -31; (byte) s < (byte) -3; s = (byte) (s + 1))
        {
            data[631] = (byte) s;
            if (sha1_32(data) == -324334002)
                break;
        }
        // 26 values, -51 through -26; with no match, -26 stays.
        for (int s = (byte) -51; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[632] = (byte) s;
            if (sha1_32(data) == 914074225)
                break;
        }
        // 13 values, -60 through -48; with no match, -48 stays.
        for (int s = (byte) -60; (byte) s < (byte) -47; s = (byte) (s + 1))
        {
            data[633] = (byte) s;
            if (sha1_32(data) == -1996094340)
                break;
        }
        // 17 values, -85 through -69; with no match, -69 stays.
        for (int s = (byte) -85; (byte) s < (byte) -68; s = (byte) (s + 1))
        {
            data[634] = (byte) s;
            if (sha1_32(data) == -1098448275)
                break;
        }
        // 17 values, 31 through 47; with no match, 47 stays.
        for (int s = (byte) 31; (byte) s < (byte) 48; s = (byte) (s + 1))
        {
            data[635] = (byte) s;
            if (sha1_32(data) == -475862247)
                break;
        }
        // 11 values, 28 through 38; with no match, 38 stays.
        for (int s = (byte) 28; (byte) s < (byte) 39; s = (byte) (s + 1))
        {
            data[636] = (byte) s;
            if (sha1_32(data) == 1651785)
                break;
        }
        // 28 values, -114 through -87; with no match, -87 stays.
        for (int s = (byte) -114; (byte) s < (byte) -86; s = (byte) (s + 1))
        {
            data[637] = (byte) s;
            if (sha1_32(data) == -1327154130)
                break;
        }
        // 16 values, -54 through -39; with no match, -39 stays.
        for (int s = (byte) -54; (byte) s < (byte) -38; s = (byte) (s + 1))
        {
            data[638] = (byte) s;
            if (sha1_32(data) == 1537275063)
                break;
        }
        // 12 values, 56 through 67; with no match, 67 stays.
        for (int s = (byte) 56; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[639] = (byte) s;
            if (sha1_32(data) == 1254838396)
                break;
        }
        // 16 values, 88 through 103; with no match, 103 stays.
        for (int s = (byte) 88; (byte) s < (byte) 104; s = (byte) (s + 1))
        {
            data[640] = (byte) s;
            if (sha1_32(data) == 40008107)
                break;
        }
        // 18 values, 97 through 114; with no match, 114 stays.
        for (int s = (byte) 97; (byte) s < (byte) 115; s = (byte) (s + 1))
        {
            data[641] = (byte) s;
            if (sha1_32(data) == 91185078)
                break;
        }
        // 6 values, -124 through -119; with no match, -119 stays.
        for (int s = (byte) -124; (byte) s < (byte) -118; s = (byte) (s + 1))
        {
            data[642] = (byte) s;
            if (sha1_32(data) == 1979795484)
                break;
        }
        // 5 values, 3 through 7; with no match, 7 stays.
        for (int s = (byte) 3; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[643] = (byte) s;
            if (sha1_32(data) == 1869732924)
                break;
        }
        // 11 values, -45 through -35; with no match, -35 stays.
        for (int s = (byte) -45; (byte) s < (byte) -34; s = (byte) (s + 1))
        {
            data[644] = (byte) s;
            if (sha1_32(data) == -1307830856)
                break;
        }
        // 25 values, 6 through 30; with no match, 30 stays.
        for (int s = (byte) 6; (byte) s < (byte) 31; s = (byte) (s + 1))
        {
            data[645] = (byte) s;
            if (sha1_32(data) == -1924665304)
                break;
        }
        // 17 values, -127 through -111; with no match, -111 stays.
        for (int s = (byte) -127; (byte) s < (byte) -110; s = (byte) (s + 1))
        {
            data[646] = (byte) s;
            if (sha1_32(data) == -168233513)
                break;
        }
        // 14 values, -55 through -42; with no match, -42 stays.
        for (int s = (byte) -55; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[647] = (byte) s;
            if (sha1_32(data) == 1271420205)
                break;
        }
        // 11 values, -51 through -41; with no match, -41 stays.
        for (int s = (byte) -51; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[648] = (byte) s;
            if (sha1_32(data) == -1330570993)
                break;
        }
        // 16 values, -128 through -113; with no match, -113 stays.
        for (int s = (byte) -128; (byte) s < (byte) -112; s = (byte) (s + 1))
        {
            data[649] = (byte) s;
            if (sha1_32(data) == -1096936298)
                break;
        }
        // 11 values, 48 through 58; with no match, 58 stays.
        for (int s = (byte) 48; (byte) s < (byte) 59; s = (byte) (s + 1))
        {
            data[650] = (byte) s;
            if (sha1_32(data) == -1740678638)
                break;
        }
        // 2 values, 35 and 36; with no match, 36 stays.
        for (int s = (byte) 35; (byte) s < (byte) 37; s = (byte) (s + 1))
        {
            data[651] = (byte) s;
            if (sha1_32(data) == -1135593383)
                break;
        }
        // 13 values, 0 through 12; with no match, 12 stays.
        for (int s = (byte) 0; (byte) s < (byte) 13; s = (byte) (s + 1))
        {
            data[652] = (byte) s;
            if (sha1_32(data) == -1805178713)
                break;
        }
        // 14 values, -38 through -25; with no match, -25 stays.
        for (int s = (byte) -38; (byte) s < (byte) -24; s = (byte) (s + 1))
        {
            data[653] = (byte) s;
            if (sha1_32(data) == 1204224552)
                break;
        }
        // 10 values, 2 through 11; with no match, 11 stays.
        for (int s = (byte) 2; (byte) s < (byte) 12; s = (byte) (s + 1))
        {
            data[654] = (byte) s;
            if (sha1_32(data) == -675050798)
                break;
        }
        // 18 values, -10 through 7; with no match, 7 stays.
        for (int s = (byte) -10; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[655] = (byte) s;
            if (sha1_32(data) == 819043112)
                break;
        }
        // 15 values, 107 through 121; with no match, 121 stays.
        for (int s = (byte) 107; (byte) s < (byte) 122; s = (byte) (s + 1))
        {
            data[656] = (byte) s;
            if (sha1_32(data) == 1229967709)
                break;
        }
        // 26 values, 1 through 26; with no match, 26 stays.
        for (int s = (byte) 1; (byte) s < (byte) 27; s = (byte) (s + 1))
        {
            data[657] = (byte) s;
            if (sha1_32(data) == 1993414576)
                break;
        }
        // 15 values, -128 through -114; with no match, -114 stays.
        for (int s = (byte) -128; (byte) s < (byte) -113; s = (byte) (s + 1))
        {
            data[658] = (byte) s;
            if (sha1_32(data) == 280076925)
                break;
        }
        // 16 values, -25 through -10; with no match, -10 stays.
        for (int s = (byte) -25; (byte) s < (byte) -9; s = (byte) (s + 1))
        {
            data[659] = (byte) s;
            if (sha1_32(data) == -1180767196)
                break;
        }
        // 22 values, 37 through 58; with no match, 58 stays.
        for (int s = (byte) 37; (byte) s < (byte) 59; s = (byte) (s + 1))
        {
            data[660] = (byte) s;
            if (sha1_32(data) == -1051732349)
                break;
        }
        // 5 values, 11 through 15; with no match, 15 stays.
        for (int s = (byte) 11; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[661] = (byte) s;
            if (sha1_32(data) == 281519051)
                break;
        }
        // 12 values, 108 through 119; with no match, 119 stays.
        for (int s = (byte) 108; (byte) s < (byte) 120; s = (byte) (s + 1))
        {
            data[662] = (byte) s;
            if (sha1_32(data) == -1046767053)
                break;
        }
        // 28 values, 42 through 69; with no match, 69 stays.
        for (int s = (byte) 42; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[663] = (byte) s;
            if (sha1_32(data) == 1743513282)
                break;
        }
        // 13 values, 72 through 84; with no match, 84 stays.
        for (int s = (byte) 72; (byte) s < (byte) 85; s = (byte) (s + 1))
        {
            data[664] = (byte) s;
            if (sha1_32(data) == 1620628115)
                break;
        }
        // 18 values, 17 through 34; with no match, 34 stays.
        for (int s = (byte) 17; (byte) s < (byte) 35; s = (byte) (s + 1))
        {
            data[665] = (byte) s;
            if (sha1_32(data) == -1328558236)
                break;
        }
        // 15 values, -128 through -114; with no match, -114 stays.
        for (int s = (byte) -128; (byte) s < (byte) -113; s = (byte) (s + 1))
        {
            data[666] = (byte) s;
            if (sha1_32(data) == 988639960)
                break;
        }
        // 25 values, -69 through -45; with no match, -45 stays.
        for (int s = (byte) -69; (byte) s < (byte) -44; s = (byte) (s + 1))
        {
            data[667] = (byte) s;
            if (sha1_32(data) == 1989560651)
                break;
        }
        // 14 values, -118 through -105; with no match, -105 stays.
        for (int s = (byte) -118; (byte) s < (byte) -104; s = (byte) (s + 1))
        {
            data[668] = (byte) s;
            if (sha1_32(data) == 148500587)
                break;
        }
        // 18 values, -17 through 0; with no match, 0 stays.
        for (int s = (byte) -17; (byte) s < (byte) 1; s = (byte) (s + 1))
        {
            data[669] = (byte) s;
            if (sha1_32(data) == -1241430067)
                break;
        }
        // 10 values, -11 through -2; with no match, -2 stays.
        for (int s = (byte) -11; (byte) s < (byte) -1; s = (byte) (s + 1))
        {
            data[670] = (byte) s;
            if (sha1_32(data) == -1092679075)
                break;
        }
        // 22 values, 8 through 29; with no match, 29 stays.
        for (int s = (byte) 8; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[671] = (byte) s;
            if (sha1_32(data) == -198931824)
                break;
        }
        // 5 values, 3 through 7; with no match, 7 stays.
        for (int s = (byte) 3; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[672] = (byte) s;
            if (sha1_32(data) == 1191279858)
                break;
        }
        // 5 values, -118 through -114; with no match, -114 stays.
        for (int s = (byte) -118; (byte) s < (byte) -113; s = (byte) (s + 1))
        {
            data[673] = (byte) s;
            if (sha1_32(data) == -1847410500)
                break;
        }
        // 13 values, -71 through -59; with no match, -59 stays.
        for (int s = (byte) -71; (byte) s < (byte) -58; s = (byte) (s + 1))
        {
            data[674] = (byte) s;
            if (sha1_32(data) == 1065552411)
                break;
        }
        // 22 values, -62 through -41; with no match, -41 stays.
        for (int s = (byte) -62; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[675] = (byte) s;
            if (sha1_32(data) == -2027644383)
                break;
        }
        // 16 values, 47 through 62; with no match, 62 stays.
        for (int s = (byte) 47; (byte) s < (byte) 63; s = (byte) (s + 1))
        {
            data[676] = (byte) s;
            if (sha1_32(data) == -40382791)
                break;
        }
        // 13 values, -106 through -94; with no match, -94 stays.
        for (int s = (byte) -106; (byte) s < (byte) -93; s = (byte) (s + 1))
        {
            data[677] = (byte) s;
            if (sha1_32(data) == 587558870)
                break;
        }
        // 10 values, 80 through 89; with no match, 89 stays.
        for (int s = (byte) 80; (byte) s < (byte) 90; s = (byte) (s + 1))
        {
            data[678] = (byte) s;
            if (sha1_32(data) == 1560772994)
                break;
        }
        // 19 values, -103 through -85; with no match, -85 stays.
        for (int s = (byte) -103; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[679] = (byte) s;
            if (sha1_32(data) == -1286270139)
                break;
        }
        // 8 values, -57 through -50; with no match, -50 stays.
        for (int s = (byte) -57; (byte) s < (byte) -49; s = (byte) (s + 1))
        {
            data[680] = (byte) s;
            if (sha1_32(data) == 1357796367)
                break;
        }
        // 14 values, -50 through -37; with no match, -37 stays.
        for (int s = (byte) -50; (byte) s < (byte) -36; s = (byte) (s + 1))
        {
            data[681] = (byte) s;
            if (sha1_32(data) == 1182053744)
                break;
        }
        // 18 values, 57 through 74; with no match, 74 stays.
        for (int s = (byte) 57; (byte) s < (byte) 75; s = (byte) (s + 1))
        {
            data[682] = (byte) s;
            if (sha1_32(data) == 1773104165)
                break;
        }
        // 13 values, -111 through -99; with no match, -99 stays.
        for (int s = (byte) -111; (byte) s < (byte) -98; s = (byte) (s + 1))
        {
            data[683] = (byte) s;
            if (sha1_32(data) == 205313368)
                break;
        }
        // 5 values, 5 through 9; with no match, 9 stays.
        for (int s = (byte) 5; (byte) s < (byte) 10; s = (byte) (s + 1))
        {
            data[684] = (byte) s;
            if (sha1_32(data) == 1041338308)
                break;
        }
        // 14 values, 9 through 22; with no match, 22 stays.
        for (int s = (byte) 9; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[685] = (byte) s;
            if (sha1_32(data) == -380560933)
                break;
        }
        // 15 values, 100 through 114; with no match, 114 stays.
        for (int s = (byte) 100; (byte) s < (byte) 115; s = (byte) (s + 1))
        {
            data[686] = (byte) s;
            if (sha1_32(data) == 693641663)
                break;
        }
        // 16 values, 86 through 101; with no match, 101 stays.
        for (int s = (byte) 86; (byte) s < (byte) 102; s = (byte) (s + 1))
        {
            data[687] = (byte) s;
            if (sha1_32(data) == 305602837)
                break;
        }
        // 19 values, -18 through 0; with no match, 0 stays.
        for (int s = (byte) -18; (byte) s < (byte) 1; s = (byte) (s + 1))
        {
            data[688] = (byte) s;
            if (sha1_32(data) == -1972715645)
                break;
        }
        // 16 values, -56 through -41; with no match, -41 stays.
        for (int s = (byte) -56; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[689] = (byte) s;
            if (sha1_32(data) == 179138990)
                break;
        }
        // 7 values, 92 through 98; with no match, 98 stays.
        for (int s = (byte) 92; (byte) s < (byte) 99; s = (byte) (s + 1))
        {
            data[690] = (byte) s;
            if (sha1_32(data) == -2093588254)
                break;
        }
        // 13 values, -79 through -67; with no match, -67 stays.
        for (int s = (byte) -79; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[691] = (byte) s;
            if (sha1_32(data) == -1511105529)
                break;
        }
        // 18 values, -85 through -68; with no match, -68 stays.
        for (int s = (byte) -85; (byte) s < (byte) -67; s = (byte) (s + 1))
        {
            data[692] = (byte) s;
            if (sha1_32(data) == -746302155)
                break;
        }
        // 23 values, -7 through 15; with no match, 15 stays.
        for (int s = (byte) -7; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[693] = (byte) s;
            if (sha1_32(data) == 33162317)
                break;
        }
        // 12 values, -15 through -4; with no match, -4 stays.
        for (int s = (byte) -15; (byte) s < (byte) -3; s = (byte) (s + 1))
        {
            data[694] = (byte) s;
            if (sha1_32(data) == 255970176)
                break;
        }
        // 14 values, 97 through 110; with no match, 110 stays.
        for (int s = (byte) 97; (byte) s < (byte) 111; s = (byte) (s + 1))
        {
            data[695] = (byte) s;
            if (sha1_32(data) == -1713815980)
                break;
        }
        // 11 values, -24 through -14; with no match, -14 stays.
        for (int s = (byte) -24; (byte) s < (byte) -13; s = (byte) (s + 1))
        {
            data[696] = (byte) s;
            if (sha1_32(data) == 1406066333)
                break;
        }
        // 25 values, -2 through 22; with no match, 22 stays.
        for (int s = (byte) -2; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[697] = (byte) s;
            if (sha1_32(data) == 1051891930)
                break;
        }
        // Plain int loop, 119 through 127, 9 values; with no match, 127 stays.
        for (int s = 119; s < 128; s++)
        {
            data[698] = (byte) s;
            if (sha1_32(data) == -1030865893)
                break;
        }
        // 24 values, -79 through -56; with no match, -56 stays.
        for (int s = (byte) -79; (byte) s < (byte) -55; s = (byte) (s + 1))
        {
            data[699] = (byte) s;
            if (sha1_32(data) == 953948009)
                break;
        }
        // 24 values, -90 through -67; with no match, -67 stays.
        for (int s = (byte) -90; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[700] = (byte) s;
            if (sha1_32(data) == 1751409784)
                break;
        }
        // 9 values, -26 through -18; with no match, -18 stays.
        for (int s = (byte) -26; (byte) s < (byte) -17; s = (byte) (s + 1))
        {
            data[701] = (byte) s;
            if (sha1_32(data) == -1839389998)
                break;
        }
        // 7 values, -123 through -117; with no match, -117 stays.
        for (int s = (byte) -123; (byte) s < (byte) -116; s = (byte) (s + 1))
        {
            data[702] = (byte) s;
            if (sha1_32(data) == 1218881488)
                break;
        }
        // 17 values, -71 through -55; with no match, -55 stays.
        for (int s = (byte) -71; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[703] = (byte) s;
            if (sha1_32(data) == 581169779)
                break;
        }
        // 17 values, -64 through -48; with no match, -48 stays.
        for (int s = (byte) -64; (byte) s < (byte) -47; s = (byte) (s + 1))
        {
            data[704] = (byte) s;
            if (sha1_32(data) == -1422548690)
                break;
        }
        // 7 values, -102 through -96; with no match, -96 stays.
        for (int s = (byte) -102; (byte) s < (byte) -95; s = (byte) (s + 1))
        {
            data[705] = (byte) s;
            if (sha1_32(data) == 175880872)
                break;
        }
        // 17 values, -93 through -77; with no match, -77 stays.
        for (int s = (byte) -93; (byte) s < (byte) -76; s = (byte) (s + 1))
        {
            data[706] = (byte) s;
            if (sha1_32(data) == 437641841)
                break;
        }
        // 17 values, -45 through -29; with no match, -29 stays.
        for (int s = (byte) -45; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[707] = (byte) s;
            if (sha1_32(data) == 1104031636)
                break;
        }
        // 8 values, 42 through 49; with no match, 49 stays.
        for (int s = (byte) 42; (byte) s < (byte) 50; s = (byte) (s + 1))
        {
            data[708] = (byte) s;
            if (sha1_32(data) == 85310484)
                break;
        }
        // 17 values, 63 through 79; with no match, 79 stays.
        for (int s = (byte) 63; (byte) s < (byte) 80; s = (byte) (s + 1))
        {
            data[709] = (byte) s;
            if (sha1_32(data) == -1706056110)
                break;
        }
        // 11 values, -115 through -105; with no match, -105 stays.
        for (int s = (byte) -115; (byte) s < (byte) -104; s = (byte) (s + 1))
        {
            data[710] = (byte) s;
            if (sha1_32(data) == -171147156)
                break;
        }
        // 15 values, -74 through -60; with no match, -60 stays.
        for (int s = (byte) -74; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[711] = (byte) s;
            if (sha1_32(data) == 2032094531)
                break;
        }
        // 21 values, -48 through -28; with no match, -28 stays.
        for (int s = (byte) -48; (byte) s < (byte) -27; s = (byte) (s + 1))
        {
            data[712] = (byte) s;
            if (sha1_32(data) == -387050092)
                break;
        }
        // 28 values, 56 through 83; with no match, 83 stays.
        for (int s = (byte) 56; (byte) s < (byte) 84; s = (byte) (s + 1))
        {
            data[713] = (byte) s;
            if (sha1_32(data) == -1909211291)
                break;
        }
        // 18 values, -39 through -22; with no match, -22 stays.
        for (int s = (byte) -39; (byte) s < (byte) -21; s = (byte) (s + 1))
        {
            data[714] = (byte) s;
            if (sha1_32(data) == -1510963701)
                break;
        }
        // 16 values, 103 through 118; with no match, 118 stays.
        for (int s = (byte) 103; (byte) s < (byte) 119; s = (byte) (s + 1))
        {
            data[715] = (byte) s;
            if (sha1_32(data) == -1767155813)
                break;
        }
        // 11 values, 84 through 94; with no match, 94 stays.
        for (int s = (byte) 84; (byte) s < (byte) 95; s = (byte) (s + 1))
        {
            data[716] = (byte) s;
            if (sha1_32(data) == -454496955)
                break;
        }
        // 5 values, 39 through 43; with no match, 43 stays.
        for (int s = (byte) 39; (byte) s < (byte) 44; s = (byte) (s + 1))
        {
            data[717] = (byte) s;
            if (sha1_32(data) == 302036493)
                break;
        }
        // 10 values, -88 through -79; with no match, -79 stays.
        for (int s = (byte) -88; (byte) s < (byte) -78; s = (byte) (s + 1))
        {
            data[718] = (byte) s;
            if (sha1_32(data) == -1347823971)
                break;
        }
        // 10 values, -101 through -92; with no match, -92 stays.
        for (int s = (byte) -101; (byte) s < (byte) -91; s = (byte) (s + 1))
        {
            data[719] = (byte) s;
            if (sha1_32(data) == 1963310416)
                break;
        }
        // 18 values, -11 through 6; with no match, 6 stays.
        for (int s = (byte) -11; (byte) s < (byte) 7; s = (byte) (s + 1))
        {
            data[720] = (byte) s;
            if (sha1_32(data) == -1502376541)
                break;
        }
        // 14 values, 26 through 39; with no match, 39 stays.
        for (int s = (byte) 26; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[721] = (byte) s;
            if (sha1_32(data) == 445347422)
                break;
        }
        // 6 values, -72 through -67; with no match, -67 stays.
        for (int s = (byte) -72; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[722] = (byte) s;
            if (sha1_32(data) == -1320885181)
                break;
        }
        // 5 values, -113 through -109; with no match, -109 stays.
        for (int s = (byte) -113; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[723] = (byte) s;
            if (sha1_32(data) == 629576844)
                break;
        }
        // 6 values, 55 through 60; with no match, 60 stays.
        for (int s = (byte) 55; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[724] = (byte) s;
            if (sha1_32(data) == 505929788)
                break;
        }
        // 27 values, -27 through -1; with no match, -1 stays.
        for (int s = (byte) -27; (byte) s < (byte) 0; s = (byte) (s + 1))
        {
            data[725] = (byte) s;
            if (sha1_32(data) == -382235966)
                break;
        }
        // 13 values, -72 through -60; with no match, -60 stays.
        for (int s = (byte) -72; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[726] = (byte) s;
            if (sha1_32(data) == 1024159720)
                break;
        }
        // 5 values, 9 through 13; with no match, 13 stays.
        for (int s = (byte) 9; (byte) s < (byte) 14; s = (byte) (s + 1))
        {
            data[727] = (byte) s;
            if (sha1_32(data) == 1396636583)
                break;
        }
        // 25 values, 88 through 112; with no match, 112 stays.
        for (int s = (byte) 88; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[728] = (byte) s;
            if (sha1_32(data) == -1252869575)
                break;
        }
        // 10 values, 6 through 15; with no match, 15 stays.
        for (int s = (byte) 6; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[729] = (byte) s;
            if (sha1_32(data) == -132153927)
                break;
        }
        // 21 values, -101 through -81; with no match, -81 stays.
        for (int s = (byte) -101; (byte) s < (byte) -80; s = (byte) (s + 1))
        {
            data[730] = (byte) s;
            if (sha1_32(data) == 84263819)
                break;
        }
        // 26 values, 2 through 27; with no match, 27 stays.
        for (int s = (byte) 2; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[731] = (byte) s;
            if (sha1_32(data) == 1206950665)
                break;
        }
        // 10 values, -2 through 7; with no match, 7 stays.
        for (int s = (byte) -2; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[732] = (byte) s;
            if (sha1_32(data) == 1930785212)
                break;
        }
        // 16 values, 24 through 39; with no match, 39 stays.
        for (int s = (byte) 24; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[733] = (byte) s;
            if (sha1_32(data) == -1061989638)
                break;
        }
        // 12 values, 60 through 71; with no match, 71 stays.
        for (int s = (byte) 60; (byte) s < (byte) 72; s = (byte) (s + 1))
        {
            data[734] = (byte) s;
            if (sha1_32(data) == 1574188514)
                break;
        }
        // 11 values, 83 through 93; with no match, 93 stays.
        for (int s = (byte) 83; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[735] = (byte) s;
            if (sha1_32(data) == 1920505502)
                break;
        }
        // 20 values, 104 through 123; with no match, 123 stays.
        for (int s = (byte) 104; (byte) s < (byte) 124; s = (byte) (s + 1))
        {
            data[736] = (byte) s;
            if (sha1_32(data) == 237825407)
                break;
        }
        // 19 values, 82 through 100; with no match, 100 stays.
        for (int s = (byte) 82; (byte) s < (byte) 101; s = (byte) (s + 1))
        {
            data[737] = (byte) s;
            if (sha1_32(data) == -533287616)
                break;
        }
        // 20 values, 66 through 85; with no match, 85 stays.
        for (int s = (byte) 66; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[738] = (byte) s;
            if (sha1_32(data) == -1856296514)
                break;
        }
        // 13 values, 29 through 41; with no match, 41 stays.
        for (int s = (byte) 29; (byte) s < (byte) 42; s = (byte) (s + 1))
        {
            data[739] = (byte) s;
            if (sha1_32(data) == -792580601)
                break;
        }
        // 13 values, 19 through 31; with no match, 31 stays.
        for (int s = (byte) 19; (byte) s < (byte) 32; s = (byte) (s + 1))
        {
            data[740] = (byte) s;
            if (sha1_32(data) == 1927095801)
                break;
        }
        // 20 values, 61 through 80; with no match, 80 stays.
        for (int s = (byte) 61; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[741] = (byte) s;
            if (sha1_32(data) == -150690485)
                break;
        }
        // 16 values, -97 through -82; with no match, -82 stays.
        for (int s = (byte) -97; (byte) s < (byte) -81; s = (byte) (s + 1))
        {
            data[742] = (byte) s;
            if (sha1_32(data) == -1101761234)
                break;
        }
        // 17 values, -78 through -62; with no match, -62 stays.
        for (int s = (byte) -78; (byte) s < (byte) -61; s = (byte) (s + 1))
        {
            data[743] = (byte) s;
            if (sha1_32(data) == -1921789247)
                break;
        }
        // 6 values, -117 through -112; with no match, -112 stays.
        for (int s = (byte) -117; (byte) s < (byte) -111; s = (byte) (s + 1))
        {
            data[744] = (byte) s;
            if (sha1_32(data) == 1166509163)
                break;
        }
        // 11 values, 7 through 17; with no match, 17 stays.
        for (int s = (byte) 7; (byte) s < (byte) 18; s = (byte) (s + 1))
        {
            data[745] = (byte) s;
            if (sha1_32(data) == -1217882849)
                break;
        }
        // 18 values, -126 through -109; with no match, -109 stays.
        for (int s = (byte) -126; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[746] = (byte) s;
            if (sha1_32(data) == -1385011541)
                break;
        }
        // 31 values, -10 through 20, one of the widest ranges here; with no match, 20 stays.
        for (int s = (byte) -10; (byte) s < (byte) 21; s = (byte) (s + 1))
        {
            data[747] = (byte) s;
            if (sha1_32(data) == -476278193)
                break;
        }
        // 16 values, 6 through 21; with no match, 21 stays.
        for (int s = (byte) 6; (byte) s < (byte) 22; s = (byte) (s + 1))
        {
            data[748] = (byte) s;
            if (sha1_32(data) == 366828330)
                break;
        }
        // 18 values, -128 through -111; with no match, -111 stays.
        for (int s = (byte) -128; (byte) s < (byte) -110; s = (byte) (s + 1))
        {
            data[749] = (byte) s;
            if (sha1_32(data) == 1962777894)
                break;
        }
        // 26 values, -98 through -73; with no match, -73 stays.
        for (int s = (byte) -98; (byte) s < (byte) -72; s = (byte) (s + 1))
        {
            data[750] = (byte) s;
            if (sha1_32(data) == 1099677458)
                break;
        }
        // 18 values, 96 through 113; with no match, 113 stays.
        for (int s = (byte) 96; (byte) s < (byte) 114; s = (byte) (s + 1))
        {
            data[751] = (byte) s;
            if (sha1_32(data) == -992449959)
                break;
        }
        // 13 values, 96 through 108; with no match, 108 stays.
        for (int s = (byte) 96; (byte) s < (byte) 109; s = (byte) (s + 1))
        {
            data[752] = (byte) s;
            if (sha1_32(data) == 1446010349)
                break;
        }
        // 22 values, 38 through 59; with no match, 59 stays.
        for (int s = (byte) 38; (byte) s < (byte) 60; s = (byte) (s + 1))
        {
            data[753] = (byte) s;
            if (sha1_32(data) == 265830441)
                break;
        }
        // 29 values, 85 through 113; with no match, 113 stays.
        for (int s = (byte) 85; (byte) s < (byte) 114; s = (byte) (s + 1))
        {
            data[754] = (byte) s;
            if (sha1_32(data) == 1099726342)
                break;
        }
        // 9 values, 84 through 92; with no match, 92 stays.
        for (int s = (byte) 84; (byte) s < (byte) 93; s = (byte) (s + 1))
        {
            data[755] = (byte) s;
            if (sha1_32(data) == -303834958)
                break;
        }
        // 14 values, 48 through 61; with no match, 61 stays.
        for (int s = (byte) 48; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[756] = (byte) s;
            if (sha1_32(data) == -1507473585)
                break;
        }
        // 5 values, 20 through 24; with no match, 24 stays.
        for (int s = (byte) 20; (byte) s < (byte) 25; s = (byte) (s + 1))
        {
            data[757] = (byte) s;
            if (sha1_32(data) == 381275768)
                break;
        }
        // 4 values, 60 through 63; with no match, 63 stays.
        for (int s = (byte) 60; (byte) s < (byte) 64; s = (byte) (s + 1))
        {
            data[758] = (byte) s;
            if (sha1_32(data) == 118299502)
                break;
        }
        // 15 values, 8 through 22; with no match, 22 stays.
        for (int s = (byte) 8; (byte) s < (byte) 23; s = (byte) (s + 1))
        {
            data[759] = (byte) s;
            if (sha1_32(data) == 2074565464)
                break;
        }
        // 3 values, -54 through -52; with no match, -52 stays.
        for (int s = (byte) -54; (byte) s < (byte) -51; s = (byte) (s + 1))
        {
            data[760] = (byte) s;
            if (sha1_32(data) == -817047365)
                break;
        }
        // 15 values, 27 through 41; with no match, 41 stays.
        for (int s = (byte) 27; (byte) s < (byte) 42; s = (byte) (s + 1))
        {
            data[761] = (byte) s;
            if (sha1_32(data) == -269924789)
                break;
        }
        // 17 values, 22 through 38; with no match, 38 stays.
        for (int s = (byte) 22; (byte) s < (byte) 39; s = (byte) (s + 1))
        {
            data[762] = (byte) s;
            if (sha1_32(data) == 1767716289)
                break;
        }
        // 21 values, -128 through -108; with no match, -108 stays.
        for (int s = (byte) -128; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[763] = (byte) s;
            if (sha1_32(data) == -105201980)
                break;
        }
        // 18 values, -30 through -13; with no match, -13 stays.
        for (int s = (byte) -30; (byte) s < (byte) -12; s = (byte) (s + 1))
        {
            data[764] = (byte) s;
            if (sha1_32(data) == -1430005059)
                break;
        }
        // 23 values, -55 through -33; with no match, -33 stays.
        for (int s = (byte) -55; (byte) s < (byte) -32; s = (byte) (s + 1))
        {
            data[765] = (byte) s;
            if (sha1_32(data) == 1752035611)
                break;
        }
        // 5 values, -89 through -85; with no match, -85 stays.
        for (int s = (byte) -89; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[766] = (byte) s;
            if (sha1_32(data) == 1031710233)
                break;
        }
        // 19 values, 40 through 58; with no match, 58 stays.
        for (int s = (byte) 40; (byte) s < (byte) 59; s = (byte) (s + 1))
        {
            data[767] = (byte) s;
            if (sha1_32(data) == 1579789606)
                break;
        }
        // 15 values, 103 through 117; with no match, 117 stays.
        for (int s = (byte) 103; (byte) s < (byte) 118; s = (byte) (s + 1))
        {
            data[768] = (byte) s;
            if (sha1_32(data) == -1399053366)
                break;
        }
        // 14 values, 89 through 102; with no match, 102 stays.
        for (int s = (byte) 89; (byte) s < (byte) 103; s = (byte) (s + 1))
        {
            data[769] = (byte) s;
            if (sha1_32(data) == 1387085865)
                break;
        }
        // 8 values, -112 through -105; with no match, -105 stays.
        for (int s = (byte) -112; (byte) s < (byte) -104; s = (byte) (s + 1))
        {
            data[770] = (byte) s;
            if (sha1_32(data) == 753585672)
                break;
        }
        // 16 values, -61 through -46; with no match, -46 stays.
        for (int s = (byte) -61; (byte) s < (byte) -45; s = (byte) (s + 1))
        {
            data[771] = (byte) s;
            if (sha1_32(data) == -473313899)
                break;
        }
        // 18 values, -12 through 5; with no match, 5 stays.
        for (int s = (byte) -12; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[772] = (byte) s;
            if (sha1_32(data) == -1686969666)
                break;
        }
        // 17 values, 91 through 107; with no match, 107 stays.
        for (int s = (byte) 91; (byte) s < (byte) 108; s = (byte) (s + 1))
        {
            data[773] = (byte) s;
            if (sha1_32(data) == -1758773896)
                break;
        }
        // 29 values, 28 through 56; with no match, 56 stays.
        for (int s = (byte) 28; (byte) s < (byte) 57; s = (byte) (s + 1))
        {
            data[774] = (byte) s;
            if (sha1_32(data) == 811280813)
                break;
        }
        // 19 values, -4 through 14; with no match, 14 stays.
        for (int s = (byte) -4; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[775] = (byte) s;
            if (sha1_32(data) == 326917030)
                break;
        }
        // 20 values, -123 through -104; with no match, -104 stays.
        for (int s = (byte) -123; (byte) s < (byte) -103; s = (byte) (s + 1))
        {
            data[776] = (byte) s;
            if (sha1_32(data) == 175205142)
                break;
        }
        // 10 values, -72 through -63; with no match, -63 stays.
        for (int s = (byte) -72; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[777] = (byte) s;
            if (sha1_32(data) == -17868288)
                break;
        }
        // Only -106 is in range, so data[778] becomes -106 whatever the hash gives.
        for (int s = (byte) -106; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[778] = (byte) s;
            if (sha1_32(data) == -437778083)
                break;
        }
        // 21 values, -71 through -51; with no match, -51 stays.
        for (int s = (byte) -71; (byte) s < (byte) -50; s = (byte) (s + 1))
        {
            data[779] = (byte) s;
            if (sha1_32(data) == 21113003)
                break;
        }
        // 29 values, 48 through 76; with no match, 76 stays.
        for (int s = (byte) 48; (byte) s < (byte) 77; s = (byte) (s + 1))
        {
            data[780] = (byte) s;
            if (sha1_32(data) == 197525432)
                break;
        }
        // 15 values, 98 through 112; with no match, 112 stays.
        for (int s = (byte) 98; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[781] = (byte) s;
            if (sha1_32(data) == -339609249)
                break;
        }
        // 14 values, -68 through -55; with no match, -55 stays.
        for (int s = (byte) -68; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[782] = (byte) s;
            if (sha1_32(data) == -1430593228)
                break;
        }
        // 25 values, 80 through 104; with no match, 104 stays.
        for (int s = (byte) 80; (byte) s < (byte) 105; s = (byte) (s + 1))
        {
            data[783] = (byte) s;
            if (sha1_32(data) == 1187156721)
                break;
        }
        // 2 values, -97 and -96; with no match, -96 stays.
        for (int s = (byte) -97; (byte) s < (byte) -95; s = (byte) (s + 1))
        {
            data[784] = (byte) s;
            if (sha1_32(data) == -950686242)
                break;
        }
        // 12 values, -89 through -78; with no match, -78 stays.
        for (int s = (byte) -89; (byte) s < (byte) -77; s = (byte) (s + 1))
        {
            data[785] = (byte) s;
            if (sha1_32(data) == -799574088)
                break;
        }
        // 14 values, 18 through 31; with no match, 31 stays.
        for (int s = (byte) 18; (byte) s < (byte) 32; s = (byte) (s + 1))
        {
            data[786] = (byte) s;
            if (sha1_32(data) == 1466924372)
                break;
        }
        // 27 values, 26 through 52; with no match, 52 stays.
        for (int s = (byte) 26; (byte) s < (byte) 53; s = (byte) (s + 1))
        {
            data[787] = (byte) s;
            if (sha1_32(data) == -1213191522)
                break;
        }
        // 15 values, -46 through -32; with no match, -32 stays.
        for (int s = (byte) -46; (byte) s < (byte) -31; s = (byte) (s + 1))
        {
            data[788] = (byte) s;
            if (sha1_32(data) == -1827737193)
                break;
        }
        // 14 values, 12 through 25; with no match, 25 stays.
        for (int s = (byte) 12; (byte) s < (byte) 26; s = (byte) (s + 1))
        {
            data[789] = (byte) s;
            if (sha1_32(data) == 1731814572)
                break;
        }
        // 13 values, -71 through -59; with no match, -59 stays.
        for (int s = (byte) -71; (byte) s < (byte) -58; s = (byte) (s + 1))
        {
            data[790] = (byte) s;
            if (sha1_32(data) == 1176991757)
                break;
        }
        // 24 values, -115 through -92; with no match, -92 stays.
        for (int s = (byte) -115; (byte) s < (byte) -91; s = (byte) (s + 1))
        {
            data[791] = (byte) s;
            if (sha1_32(data) == 1003780715)
                break;
        }
        // 16 values, 81 through 96; with no match, 96 stays.
        for (int s = (byte) 81; (byte) s < (byte) 97; s = (byte) (s + 1))
        {
            data[792] = (byte) s;
            if (sha1_32(data) == -220114841)
                break;
        }
        // Plain int loop, 126 and 127; with no match, 127 stays.
        for (int s = 126; s < 128; s++)
        {
            data[793] = (byte) s;
            if (sha1_32(data) == -1162007196)
                break;
        }
        // Plain int loop, 109 through 127, 19 values; with no match, 127 stays.
        for (int s = 109; s < 128; s++)
        {
            data[794] = (byte) s;
            if (sha1_32(data) == -21711959)
                break;
        }
        // 12 values, 93 through 104; with no match, 104 stays.
        for (int s = (byte) 93; (byte) s < (byte) 105; s = (byte) (s + 1))
        {
            data[795] = (byte) s;
            if (sha1_32(data) == 1237601248)
                break;
        }
        // 17 values, 64 through 80; with no match, 80 stays.
        for (int s = (byte) 64; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[796] = (byte) s;
            if (sha1_32(data) == -90130247)
                break;
        }
        // 18 values, -53 through -36; with no match, -36 stays.
        for (int s = (byte) -53; (byte) s < (byte) -35; s = (byte) (s + 1))
        {
            data[797] = (byte) s;
            if (sha1_32(data) == -533719956)
                break;
        }
        // 20 values, -128 through -109; with no match, -109 stays.
        for (int s = (byte) -128; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[798] = (byte) s;
            if (sha1_32(data) == -1715574740)
                break;
        }
        // 29 values, 80 through 108; with no match, 108 stays.
        for (int s = (byte) 80; (byte) s < (byte) 109; s = (byte) (s + 1))
        {
            data[799] = (byte) s;
            if (sha1_32(data) == 574673840)
                break;
        }
        // 26 values, -25 through 0; with no match, 0 stays.
        for (int s = (byte) -25; (byte) s < (byte) 1; s = (byte) (s + 1))
        {
            data[800] = (byte) s;
            if (sha1_32(data) == -1635410741)
                break;
        }
        // 20 values, -26 through -7; with no match, -7 stays.
        for (int s = (byte) -26; (byte) s < (byte) -6; s = (byte) (s + 1))
        {
            data[801] = (byte) s;
            if (sha1_32(data) == -943032636)
                break;
        }
        // 17 values, 12 through 28; with no match, 28 stays.
        for (int s = (byte) 12; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[802] = (byte) s;
            if (sha1_32(data) == -1364786973)
                break;
        }
        // 18 values, 44 through 61; with no match, 61 stays.
        for (int s = (byte) 44; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[803] = (byte) s;
            if (sha1_32(data) == -1615886636)
                break;
        }
        // 8 values, -76 through -69; with no match, -69 stays.
        for (int s = (byte) -76; (byte) s < (byte) -68; s = (byte) (s + 1))
        {
            data[804] = (byte) s;
            if (sha1_32(data) == 1903013110)
                break;
        }
        // 14 values, 111 through 124; with no match, 124 stays.
        for (int s = (byte) 111; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[805] = (byte) s;
            if (sha1_32(data) == 1595792746)
                break;
        }
        // 16 values, 94 through 109; with no match, 109 stays.
        for (int s = (byte) 94; (byte) s < (byte) 110; s = (byte) (s + 1))
        {
            data[806] = (byte) s;
            if (sha1_32(data) == 1206590327)
                break;
        }
        // 13 values, -62 through -50; with no match, -50 stays.
        for (int s = (byte) -62; (byte) s < (byte) -49; s = (byte) (s + 1))
        {
            data[807] = (byte) s;
            if (sha1_32(data) == -1660407140)
                break;
        }
        // 9 values, -50 through -42; with no match, -42 stays.
        for (int s = (byte) -50; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[808] = (byte) s;
            if (sha1_32(data) == -787102169)
                break;
        }
        // 14 values, -108 through -95; with no match, -95 stays.
        for (int s = (byte) -108; (byte) s < (byte) -94; s = (byte) (s + 1))
        {
            data[809] = (byte) s;
            if (sha1_32(data) == 1022914775)
                break;
        }
        // 18 values, 26 through 43; with no match, 43 stays.
        for (int s = (byte) 26; (byte) s < (byte) 44; s = (byte) (s + 1))
        {
            data[810] = (byte) s;
            if (sha1_32(data) == -1923869310)
                break;
        }
        // 16 values, 79 through 94; with no match, 94 stays.
        for (int s = (byte) 79; (byte) s < (byte) 95; s = (byte) (s + 1))
        {
            data[811] = (byte) s;
            if (sha1_32(data) == 1637776061)
                break;
        }
        // 25 values, 1 through 25; with no match, 25 stays.
        for (int s = (byte) 1; (byte) s < (byte) 26; s = (byte) (s + 1))
        {
            data[812] = (byte) s;
            if (sha1_32(data) == 306987294)
                break;
        }
        // Only -8 is in range, so data[813] becomes -8 either way.
        for (int s = (byte) -8; (byte) s < (byte) -7; s = (byte) (s + 1))
        {
            data[813] = (byte) s;
            if (sha1_32(data) == 1122182608)
                break;
        }
        // 8 values, 95 through 102; with no match, 102 stays.
        for (int s = (byte) 95; (byte) s < (byte) 103; s = (byte) (s + 1))
        {
            data[814] = (byte) s;
            if (sha1_32(data) == -1783000945)
                break;
        }
        // 7 values, -77 through -71; with no match, -71 stays.
        for (int s = (byte) -77; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[815] = (byte) s;
            if (sha1_32(data) == -672359919)
                break;
        }
        // 10 values, -41 through -32; with no match, -32 stays.
        for (int s = (byte) -41; (byte) s < (byte) -31; s = (byte) (s + 1))
        {
            data[816] = (byte) s;
            if (sha1_32(data) == -1691800023)
                break;
        }
        // 25 values, -20 through 4; with no match, 4 stays.
        for (int s = (byte) -20; (byte) s < (byte) 5; s = (byte) (s + 1))
        {
            data[817] = (byte) s;
            if (sha1_32(data) == 349965347)
                break;
        }
        // 10 values, 76 through 85; with no match, 85 stays.
        for (int s = (byte) 76; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[818] = (byte) s;
            if (sha1_32(data) == 1007288589)
                break;
        }
        // 16 values, -75 through -60; with no match, -60 stays.
        for (int s = (byte) -75; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[819] = (byte) s;
            if (sha1_32(data) == 842112944)
                break;
        }
        // 20 values, -59 through -40; with no match, -40 stays.
        for (int s = (byte) -59; (byte) s < (byte) -39; s = (byte) (s + 1))
        {
            data[820] = (byte) s;
            if (sha1_32(data) == 1977724169)
                break;
        }
        // 13 values, 2 through 14; with no match, 14 stays.
        for (int s = (byte) 2; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[821] = (byte) s;
            if (sha1_32(data) == 1905034083)
                break;
        }
        // 15 values, 9 through 23; with no match, 23 stays.
        for (int s = (byte) 9; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[822] = (byte) s;
            if (sha1_32(data) == 1061946179)
                break;
        }
        // 17 values, 80 through 96; with no match, 96 stays.
        for (int s = (byte) 80; (byte) s < (byte) 97; s = (byte) (s + 1))
        {
            data[823] = (byte) s;
            if (sha1_32(data) == -1231019357)
                break;
        }
        // 14 values, 93 through 106; with no match, 106 stays.
        for (int s = (byte) 93; (byte) s < (byte) 107; s = (byte) (s + 1))
        {
            data[824] = (byte) s;
            if (sha1_32(data) == 1553443942)
                break;
        }
        // 11 values, -26 through -16; with no match, -16 stays.
        for (int s = (byte) -26; (byte) s < (byte) -15; s = (byte) (s + 1))
        {
            data[825] = (byte) s;
            if (sha1_32(data) == -564765559)
                break;
        }
        // 16 values, -10 through 5; with no match, 5 stays.
        for (int s = (byte) -10; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[826] = (byte) s;
            if (sha1_32(data) == -1333704247)
                break;
        }
        // 4 values, 66 through 69; with no match, 69 stays.
        for (int s = (byte) 66; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[827] = (byte) s;
            if (sha1_32(data) == 358858805)
                break;
        }
        // 21 values, 96 through 116; with no match, 116 stays.
        for (int s = (byte) 96; (byte) s < (byte) 117; s = (byte) (s + 1))
        {
            data[828] = (byte) s;
            if (sha1_32(data) == -1510977768)
                break;
        }
        // 9 values, 116 through 124; with no match, 124 stays.
        for (int s = (byte) 116; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[829] = (byte) s;
            if (sha1_32(data) == -131017568)
                break;
        }
        // 26 values, -108 through -83; with no match, -83 stays.
        for (int s = (byte) -108; (byte) s < (byte) -82; s = (byte) (s + 1))
        {
            data[830] = (byte) s;
            if (sha1_32(data) == 1784755013)
                break;
        }
        // 15 values, 6 through 20; with no match, 20 stays.
        for (int s = (byte) 6; (byte) s < (byte) 21; s = (byte) (s + 1))
        {
            data[831] = (byte) s;
            if (sha1_32(data) == 174125068)
                break;
        }
        // 4 values, -80 through -77; with no match, -77 stays.
        for (int s = (byte) -80; (byte) s < (byte) -76; s = (byte) (s + 1))
        {
            data[832] = (byte) s;
            if (sha1_32(data) == -1487822384)
                break;
        }
        // 7 values, 61 through 67; with no match, 67 stays.
        for (int s = (byte) 61; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[833] = (byte) s;
            if (sha1_32(data) == -1976780315)
                break;
        }
        // 12 values, -53 through -42; with no match, -42 stays.
        for (int s = (byte) -53; (byte) s < (byte) -41; s = (byte) (s + 1))
        {
            data[834] = (byte) s;
            if (sha1_32(data) == -2141869391)
                break;
        }
        // 10 values, 96 through 105; with no match, 105 stays.
        for (int s = (byte) 96; (byte) s < (byte) 106; s = (byte) (s + 1))
        {
            data[835] = (byte) s;
            if (sha1_32(data) == -1257393600)
                break;
        }
        // 24 values, -34 through -11; with no match, -11 stays.
        for (int s = (byte) -34; (byte) s < (byte) -10; s = (byte) (s + 1))
        {
            data[836] = (byte) s;
            if (sha1_32(data) == -39802570)
                break;
        }
        // 9 values, -26 through -18; with no match, -18 stays.
        for (int s = (byte) -26; (byte) s < (byte) -17; s = (byte) (s + 1))
        {
            data[837] = (byte) s;
            if (sha1_32(data) == 889346065)
                break;
        }
        // 23 values, -58 through -36; with no match, -36 stays.
        for (int s = (byte) -58; (byte) s < (byte) -35; s = (byte) (s + 1))
        {
            data[838] = (byte) s;
            if (sha1_32(data) == -1391395888)
                break;
        }
        // 12 values, 98 through 109; with no match, 109 stays.
        for (int s = (byte) 98; (byte) s < (byte) 110; s = (byte) (s + 1))
        {
            data[839] = (byte) s;
            if (sha1_32(data) == 2103324118)
                break;
        }
        // 6 values, -66 through -61; with no match, -61 stays.
        for (int s = (byte) -66; (byte) s < (byte) -60; s = (byte) (s + 1))
        {
            data[840] = (byte) s;
            if (sha1_32(data) == -799115197)
                break;
        }
        // 29 values, 6 through 34; with no match, 34 stays.
        for (int s = (byte) 6; (byte) s < (byte) 35; s = (byte) (s + 1))
        {
            data[841] = (byte) s;
            if (sha1_32(data) == -499062768)
                break;
        }
        // 11 values, -16 through -6; with no match, -6 stays.
        for (int s = (byte) -16; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[842] = (byte) s;
            if (sha1_32(data) == 7156221)
                break;
        }
        // 25 values, -60 through -36; with no match, -36 stays.
        for (int s = (byte) -60; (byte) s < (byte) -35; s = (byte) (s + 1))
        {
            data[843] = (byte) s;
            if (sha1_32(data) == 1636336664)
                break;
        }
        // 21 values, 106 through 126; with no match, 126 stays.
        for (int s = (byte) 106; (byte) s < (byte) 127; s = (byte) (s + 1))
        {
            data[844] = (byte) s;
            if (sha1_32(data) == -1530324084)
                break;
        }
        // 5 values, 118 through 122; with no match, 122 stays.
        for (int s = (byte) 118; (byte) s < (byte) 123; s = (byte) (s + 1))
        {
            data[845] = (byte) s;
            if (sha1_32(data) == -835804405)
                break;
        }
        // 15 values, 103 through 117; with no match, 117 stays.
        for (int s = (byte) 103; (byte) s < (byte) 118; s = (byte) (s + 1))
        {
            data[846] = (byte) s;
            if (sha1_32(data) == -1864022285)
                break;
        }
        // 12 values, -73 through -62; with no match, -62 stays.
        for (int s = (byte) -73; (byte) s < (byte) -61; s = (byte) (s + 1))
        {
            data[847] = (byte) s;
            if (sha1_32(data) == -314720696)
                break;
        }
        // 15 values, 62 through 76; with no match, 76 stays.
        for (int s = (byte) 62; (byte) s < (byte) 77; s = (byte) (s + 1))
        {
            data[848] = (byte) s;
            if (sha1_32(data) == -1128730070)
                break;
        }
        // 12 values, 17 through 28; with no match, 28 stays.
        for (int s = (byte) 17; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[849] = (byte) s;
            if (sha1_32(data) == 2028843727)
                break;
        }
        // 6 values, 67 through 72; with no match, 72 stays.
        for (int s = (byte) 67; (byte) s < (byte) 73; s = (byte) (s + 1))
        {
            data[850] = (byte) s;
            if (sha1_32(data) == 1954079209)
                break;
        }
        // 10 values, -8 through 1; with no match, 1 stays.
        for (int s = (byte) -8; (byte) s < (byte) 2; s = (byte) (s + 1))
        {
            data[851] = (byte) s;
            if (sha1_32(data) == -2007516763)
                break;
        }
        // 13 values, -85 through -73; with no match, -73 stays.
        for (int s = (byte) -85; (byte) s < (byte) -72; s = (byte) (s + 1))
        {
            data[852] = (byte) s;
            if (sha1_32(data) == 1202615462)
                break;
        }
        // 20 values, 8 through 27; with no match, 27 stays.
        for (int s = (byte) 8; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[853] = (byte) s;
            if (sha1_32(data) == -685123389)
                break;
        }
        // 11 values, 17 through 27; with no match, 27 stays.
        for (int s = (byte) 17; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[854] = (byte) s;
            if (sha1_32(data) == 265695222)
                break;
        }
        // 19 values, 67 through 85; with no match, 85 stays.
        for (int s = (byte) 67; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[855] = (byte) s;
            if (sha1_32(data) == -601926059)
                break;
        }
        // 25 values, -79 through -55; with no match, -55 stays.
        for (int s = (byte) -79; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[856] = (byte) s;
            if (sha1_32(data) == -1527384341)
                break;
        }
        // 15 values, -59 through -45; with no match, -45 stays.
        for (int s = (byte) -59; (byte) s < (byte) -44; s = (byte) (s + 1))
        {
            data[857] = (byte) s;
            if (sha1_32(data) == -2001902503)
                break;
        }
        // 11 values, 25 through 35; with no match, 35 stays.
        for (int s = (byte) 25; (byte) s < (byte) 36; s = (byte) (s + 1))
        {
            data[858] = (byte) s;
            if (sha1_32(data) == 108681771)
                break;
        }
        // 15 values, 80 through 94; with no match, 94 stays.
        for (int s = (byte) 80; (byte) s < (byte) 95; s = (byte) (s + 1))
        {
            data[859] = (byte) s;
            if (sha1_32(data) == 775336806)
                break;
        }
        // 20 values, -90 through -71; with no match, -71 stays.
        for (int s = (byte) -90; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[860] = (byte) s;
            if (sha1_32(data) == 1896988899)
                break;
        }
        // 11 values, -23 through -13; with no match, -13 stays.
        for (int s = (byte) -23; (byte) s < (byte) -12; s = (byte) (s + 1))
        {
            data[861] = (byte) s;
            if (sha1_32(data) == 1413901292)
                break;
        }
        // 13 values, 100 through 112; with no match, 112 stays.
        for (int s = (byte) 100; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[862] = (byte) s;
            if (sha1_32(data) == 1183581382)
                break;
        }
        // 14 values, -16 through -3; with no match, -3 stays.
        for (int s = (byte) -16; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[863] = (byte) s;
            if (sha1_32(data) == -411803945)
                break;
        }
        // 13 values, -89 through -77; with no match, -77 stays.
        for (int s = (byte) -89; (byte) s < (byte) -76; s = (byte) (s + 1))
        {
            data[864] = (byte) s;
            if (sha1_32(data) == 1832938220)
                break;
        }
        // 9 values, -61 through -53; with no match, -53 stays.
        for (int s = (byte) -61; (byte) s < (byte) -52; s = (byte) (s + 1))
        {
            data[865] = (byte) s;
            if (sha1_32(data) == -1555653381)
                break;
        }
        // 13 values, 17 through 29; with no match, 29 stays.
        for (int s = (byte) 17; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[866] = (byte) s;
            if (sha1_32(data) == -1304517329)
                break;
        }
        // 28 values, -108 through -81; with no match, -81 stays.
        for (int s = (byte) -108; (byte) s < (byte) -80; s = (byte) (s + 1))
        {
            data[867] = (byte) s;
            if (sha1_32(data) == 1685543255)
                break;
        }
        // 19 values, 58 through 76; with no match, 76 stays.
        for (int s = (byte) 58; (byte) s < (byte) 77; s = (byte) (s + 1))
        {
            data[868] = (byte) s;
            if (sha1_32(data) == 258392942)
                break;
        }
        // 21 values, -8 through 12; with no match, 12 stays.
        for (int s = (byte) -8; (byte) s < (byte) 13; s = (byte) (s + 1))
        {
            data[869] = (byte) s;
            if (sha1_32(data) == 891141609)
                break;
        }
        // 26 values, -114 through -89; with no match, -89 stays.
        for (int s = (byte) -114; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[870] = (byte) s;
            if (sha1_32(data) == -1933917993)
                break;
        }
        // 16 values, 89 through 104; with no match, 104 stays.
        for (int s = (byte) 89; (byte) s < (byte) 105; s = (byte) (s + 1))
        {
            data[871] = (byte) s;
            if (sha1_32(data) == 1430778540)
                break;
        }
        // 20 values, 79 through 98; with no match, 98 stays.
        for (int s = (byte) 79; (byte) s < (byte) 99; s = (byte) (s + 1))
        {
            data[872] = (byte) s;
            if (sha1_32(data) == -702886802)
                break;
        }
        // 20 values, -81 through -62; with no match, -62 stays.
        for (int s = (byte) -81; (byte) s < (byte) -61; s = (byte) (s + 1))
        {
            data[873] = (byte) s;
            if (sha1_32(data) == -282049179)
                break;
        }
        // 19 values, -121 through -103; with no match, -103 stays.
        for (int s = (byte) -121; (byte) s < (byte) -102; s = (byte) (s + 1))
        {
            data[874] = (byte) s;
            if (sha1_32(data) == -1353110276)
                break;
        }
        // 18 values, -54 through -37; with no match, -37 stays.
        for (int s = (byte) -54; (byte) s < (byte) -36; s = (byte) (s + 1))
        {
            data[875] = (byte) s;
            if (sha1_32(data) == 699134012)
                break;
        }
        // 20 values, -128 through -109; with no match, -109 stays.
        for (int s = (byte) -128; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[876] = (byte) s;
            if (sha1_32(data) == -537164829)
                break;
        }
        // 15 values, 36 through 50; with no match, 50 stays.
        for (int s = (byte) 36; (byte) s < (byte) 51; s = (byte) (s + 1))
        {
            data[877] = (byte) s;
            if (sha1_32(data) == -1866812910)
                break;
        }
        // 26 values, -108 through -83; with no match, -83 stays.
        for (int s = (byte) -108; (byte) s < (byte) -82; s = (byte) (s + 1))
        {
            data[878] = (byte) s;
            if (sha1_32(data) == 782985242)
                break;
        }
        // 22 values, 40 through 61; with no match, 61 stays.
        for (int s = (byte) 40; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[879] = (byte) s;
            if (sha1_32(data) == 714395664)
                break;
        }
        // 11 values, -119 through -109; with no match, -109 stays.
        for (int s = (byte) -119; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[880] = (byte) s;
            if (sha1_32(data) == 452924825)
                break;
        }
        // 8 values, -122 through -115; with no match, -115 stays.
        for (int s = (byte) -122; (byte) s < (byte) -114; s = (byte) (s + 1))
        {
            data[881] = (byte) s;
            if (sha1_32(data) == -581646510)
                break;
        }
        // 10 values, 38 through 47; with no match, 47 stays.
        for (int s = (byte) 38; (byte) s < (byte) 48; s = (byte) (s + 1))
        {
            data[882] = (byte) s;
            if (sha1_32(data) == -1438615433)
                break;
        }
        // 16 values, -128 through -113; with no match, -113 stays.
        for (int s = (byte) -128; (byte) s < (byte) -112; s = (byte) (s + 1))
        {
            data[883] = (byte) s;
            if (sha1_32(data) == 72008438)
                break;
        }
        // 15 values, 40 through 54; with no match, 54 stays.
        for (int s = (byte) 40; (byte) s < (byte) 55; s = (byte) (s + 1))
        {
            data[884] = (byte) s;
            if (sha1_32(data) == -1976712979)
                break;
        }
        // 21 values, 7 through 27; with no match, 27 stays.
        for (int s = (byte) 7; (byte) s < (byte) 28; s = (byte) (s + 1))
        {
            data[885] = (byte) s;
            if (sha1_32(data) == -2023589004)
                break;
        }
        // 5 values, -110 through -106; with no match, -106 stays.
        for (int s = (byte) -110; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[886] = (byte) s;
            if (sha1_32(data) == -733769209)
                break;
        }
        // 2 values, -82 and -81; with no match, -81 stays.
        for (int s = (byte) -82; (byte) s < (byte) -80; s = (byte) (s + 1))
        {
            data[887] = (byte) s;
            if (sha1_32(data) == 1717181813)
                break;
        }
        // 21 values, -13 through 7; with no match, 7 stays.
        for (int s = (byte) -13; (byte) s < (byte) 8; s = (byte) (s + 1))
        {
            data[888] = (byte) s;
            if (sha1_32(data) == 2126767076)
                break;
        }
        // 20 values, -90 through -71; with no match, -71 stays.
        for (int s = (byte) -90; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[889] = (byte) s;
            if (sha1_32(data) == 563190564)
                break;
        }
        // 7 values, 69 through 75; with no match, 75 stays.
        for (int s = (byte) 69; (byte) s < (byte) 76; s = (byte) (s + 1))
        {
            data[890] = (byte) s;
            if (sha1_32(data) == -1663915705)
                break;
        }
        // 11 values, -32 through -22; with no match, -22 stays.
        for (int s = (byte) -32; (byte) s < (byte) -21; s = (byte) (s + 1))
        {
            data[891] = (byte) s;
            if (sha1_32(data) == -1552641519)
                break;
        }
        // 13 values, -128 through -116; with no match, -116 stays.
        for (int s = (byte) -128; (byte) s < (byte) -115; s = (byte) (s + 1))
        {
            data[892] = (byte) s;
            if (sha1_32(data) == 1886618639)
                break;
        }
        // 13 values, 11 through 23; with no match, 23 stays.
        for (int s = (byte) 11; (byte) s < (byte) 24; s = (byte) (s + 1))
        {
            data[893] = (byte) s;
            if (sha1_32(data) == 248226077)
                break;
        }
        // 6 values, -20 through -15; with no match, -15 stays.
        for (int s = (byte) -20; (byte) s < (byte) -14; s = (byte) (s + 1))
        {
            data[894] = (byte) s;
            if (sha1_32(data) == -109297477)
                break;
        }
        // 21 values, 60 through 80; with no match, 80 stays.
        for (int s = (byte) 60; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[895] = (byte) s;
            if (sha1_32(data) == 1862434180)
                break;
        }
        // 17 values, 12 through 28; with no match, 28 stays.
        for (int s = (byte) 12; (byte) s < (byte) 29; s = (byte) (s + 1))
        {
            data[896] = (byte) s;
            if (sha1_32(data) == 440245424)
                break;
        }
        // 8 values, -128 through -121; with no match, -121 stays.
        for (int s = (byte) -128; (byte) s < (byte) -120; s = (byte) (s + 1))
        {
            data[897] = (byte) s;
            if (sha1_32(data) == -665359880)
                break;
        }
        // 15 values, -58 through -44; with no match, -44 stays.
        for (int s = (byte) -58; (byte) s < (byte) -43; s = (byte) (s + 1))
        {
            data[898] = (byte) s;
            if (sha1_32(data) == 810396766)
                break;
        }
        // 25 values, -108 through -84; with no match, -84 stays.
        for (int s = (byte) -108; (byte) s < (byte) -83; s = (byte) (s + 1))
        {
            data[899] = (byte) s;
            if (sha1_32(data) == -615626599)
                break;
        }
        // 6 values, 118 through 123; with no match, 123 stays.
        for (int s = (byte) 118; (byte) s < (byte) 124; s = (byte) (s + 1))
        {
            data[900] = (byte) s;
            if (sha1_32(data) == 1286858753)
                break;
        }
        // 9 values, -90 through -82; with no match, -82 stays.
        for (int s = (byte) -90; (byte) s < (byte) -81; s = (byte) (s + 1))
        {
            data[901] = (byte) s;
            if (sha1_32(data) == -158134980)
                break;
        }
        // 25 values, -113 through -89; with no match, -89 stays.
        for (int s = (byte) -113; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[902] = (byte) s;
            if (sha1_32(data) == 2119037005)
                break;
        }
        // 25 values, -79 through -55; with no match, -55 stays.
        for (int s = (byte) -79; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[903] = (byte) s;
            if (sha1_32(data) == 345680143)
                break;
        }
        // 18 values, 61 through 78; with no match, 78 stays.
        for (int s = (byte) 61; (byte) s < (byte) 79; s = (byte) (s + 1))
        {
            data[904] = (byte) s;
            if (sha1_32(data) == 1351787224)
                break;
        }
        // 11 values, -30 through -20; with no match, -20 stays.
        for (int s = (byte) -30; (byte) s < (byte) -19; s = (byte) (s + 1))
        {
            data[905] = (byte) s;
            if (sha1_32(data) == -911359977)
                break;
        }
        // 29 values, -45 through -17; with no match, -17 stays.
        for (int s = (byte) -45; (byte) s < (byte) -16; s = (byte) (s + 1))
        {
            data[906] = (byte) s;
            if (sha1_32(data) == 144860487)
                break;
        }
        // 20 values, -47 through -28; with no match, -28 stays.
        for (int s = (byte) -47; (byte) s < (byte) -27; s = (byte) (s + 1))
        {
            data[907] = (byte) s;
            if (sha1_32(data) == 2029811173)
                break;
        }
        // 10 values, 88 through 97; with no match, 97 stays.
        for (int s = (byte) 88; (byte) s < (byte) 98; s = (byte) (s + 1))
        {
            data[908] = (byte) s;
            if (sha1_32(data) == -2123556583)
                break;
        }
        // 2 values, -97 and -96; with no match, -96 stays.
        for (int s = (byte) -97; (byte) s < (byte) -95; s = (byte) (s + 1))
        {
            data[909] = (byte) s;
            if (sha1_32(data) == 253010994)
                break;
        }
        // 13 values, 63 through 75; with no match, 75 stays.
        for (int s = (byte) 63; (byte) s < (byte) 76; s = (byte) (s + 1))
        {
            data[910] = (byte) s;
            if (sha1_32(data) == -865374910)
                break;
        }
        // 10 values, -118 through -109; with no match, -109 stays.
        for (int s = (byte) -118; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[911] = (byte) s;
            if (sha1_32(data) == 201910083)
                break;
        }
        // 5 values, 74 through 78; with no match, 78 stays.
        for (int s = (byte) 74; (byte) s < (byte) 79; s = (byte) (s + 1))
        {
            data[912] = (byte) s;
            if (sha1_32(data) == -286194832)
                break;
        }
        // 6 values, -46 through -41; with no match, -41 stays.
        for (int s = (byte) -46; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[913] = (byte) s;
            if (sha1_32(data) == -506187353)
                break;
        }
        // 16 values, -72 through -57; with no match, -57 stays.
        for (int s = (byte) -72; (byte) s < (byte) -56; s = (byte) (s + 1))
        {
            data[914] = (byte) s;
            if (sha1_32(data) == 387373999)
                break;
        }
        // 6 values, -83 through -78; with no match, -78 stays.
        for (int s = (byte) -83; (byte) s < (byte) -77; s = (byte) (s + 1))
        {
            data[915] = (byte) s;
            if (sha1_32(data) == -2100827809)
                break;
        }
        // 6 values, 94 through 99; with no match, 99 stays.
        for (int s = (byte) 94; (byte) s < (byte) 100; s = (byte) (s + 1))
        {
            data[916] = (byte) s;
            if (sha1_32(data) == 340047710)
                break;
        }
        // Plain int loop, 103 through 127, 25 values; with no match, 127 stays.
        for (int s = 103; s < 128; s++)
        {
            data[917] = (byte) s;
            if (sha1_32(data) == -124183734)
                break;
        }
        // 20 values, -106 through -87; with no match, -87 stays.
        for (int s = (byte) -106; (byte) s < (byte) -86; s = (byte) (s + 1))
        {
            data[918] = (byte) s;
            if (sha1_32(data) == -1888662118)
                break;
        }
        // 3 values, 37 through 39; with no match, 39 stays.
        for (int s = (byte) 37; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[919] = (byte) s;
            if (sha1_32(data) == 1920554190)
                break;
        }
        // 14 values, 85 through 98; with no match, 98 stays.
        for (int s = (byte) 85; (byte) s < (byte) 99; s = (byte) (s + 1))
        {
            data[920] = (byte) s;
            if (sha1_32(data) == -2088633548)
                break;
        }
        // 13 values, -87 through -75; with no match, -75 stays.
        for (int s = (byte) -87; (byte) s < (byte) -74; s = (byte) (s + 1))
        {
            data[921] = (byte) s;
            if (sha1_32(data) == 931233138)
                break;
        }
        // 26 values, 99 through 124; with no match, 124 stays.
        for (int s = (byte) 99; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[922] = (byte) s;
            if (sha1_32(data) == -478257837)
                break;
        }
        // 12 values, -23 through -12; with no match, -12 stays.
        for (int s = (byte) -23; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[923] = (byte) s;
            if (sha1_32(data) == -1375061136)
                break;
        }
        // 13 values, -61 through -49; with no match, -49 stays.
        for (int s = (byte) -61; (byte) s < (byte) -48; s = (byte) (s + 1))
        {
            data[924] = (byte) s;
            if (sha1_32(data) == -1057313764)
                break;
        }
        // 18 values, 69 through 86; with no match, 86 stays.
        for (int s = (byte) 69; (byte) s < (byte) 87; s = (byte) (s + 1))
        {
            data[925] = (byte) s;
            if (sha1_32(data) == -1630142603)
                break;
        }
        // 9 values, 0 through 8; with no match, 8 stays.
        for (int s = (byte) 0; (byte) s < (byte) 9; s = (byte) (s + 1))
        {
            data[926] = (byte) s;
            if (sha1_32(data) == -198659296)
                break;
        }
        // 25 values, -113 through -89; with no match, -89 stays.
        for (int s = (byte) -113; (byte) s < (byte) -88; s = (byte) (s + 1))
        {
            data[927] = (byte) s;
            if (sha1_32(data) == 1089575740)
                break;
        }
        // 6 values, 30 through 35; with no match, 35 stays.
        for (int s = (byte) 30; (byte) s < (byte) 36; s = (byte) (s + 1))
        {
            data[928] = (byte) s;
            if (sha1_32(data) == -539538044)
                break;
        }
        // 13 values, -64 through -52; with no match, -52 stays.
        for (int s = (byte) -64; (byte) s < (byte) -51; s = (byte) (s + 1))
        {
            data[929] = (byte) s;
            if (sha1_32(data) == 2120500115)
                break;
        }
        // 21 values, -6 through 14; with no match, 14 stays.
        for (int s = (byte) -6; (byte) s < (byte) 15; s = (byte) (s + 1))
        {
            data[930] = (byte) s;
            if (sha1_32(data) == -641060041)
                break;
        }
        // 9 values, 82 through 90; with no match, 90 stays.
        for (int s = (byte) 82; (byte) s < (byte) 91; s = (byte) (s + 1))
        {
            data[931] = (byte) s;
            if (sha1_32(data) == -181463254)
                break;
        }
        // 8 values, -16 through -9; with no match, -9 stays.
        for (int s = (byte) -16; (byte) s < (byte) -8; s = (byte) (s + 1))
        {
            data[932] = (byte) s;
            if (sha1_32(data) == 553189370)
                break;
        }
        // 6 values, -16 through -11; with no match, -11 stays.
        for (int s = (byte) -16; (byte) s < (byte) -10; s = (byte) (s + 1))
        {
            data[933] = (byte) s;
            if (sha1_32(data) == -901867060)
                break;
        }
        // 22 values, 66 through 87; with no match, 87 stays.
        for (int s = (byte) 66; (byte) s < (byte) 88; s = (byte) (s + 1))
        {
            data[934] = (byte) s;
            if (sha1_32(data) == 1185579713)
                break;
        }
        // 14 values, -76 through -63; with no match, -63 stays.
        for (int s = (byte) -76; (byte) s < (byte) -62; s = (byte) (s + 1))
        {
            data[935] = (byte) s;
            if (sha1_32(data) == -1277814786)
                break;
        }
        // 10 values, -82 through -73; with no match, -73 stays.
        for (int s = (byte) -82; (byte) s < (byte) -72; s = (byte) (s + 1))
        {
            data[936] = (byte) s;
            if (sha1_32(data) == 477666690)
                break;
        }
        // 2 values, 68 and 69; with no match, 69 stays.
        for (int s = (byte) 68; (byte) s < (byte) 70; s = (byte) (s + 1))
        {
            data[937] = (byte) s;
            if (sha1_32(data) == 237389026)
                break;
        }
        // 11 values, 101 through 111; with no match, 111 stays.
        for (int s = (byte) 101; (byte) s < (byte) 112; s = (byte) (s + 1))
        {
            data[938] = (byte) s;
            if (sha1_32(data) == 2121391760)
                break;
        }
        // 14 values, -97 through -84; with no match, -84 stays.
        for (int s = (byte) -97; (byte) s < (byte) -83; s = (byte) (s + 1))
        {
            data[939] = (byte) s;
            if (sha1_32(data) == 2145058776)
                break;
        }
        // Plain int counter over 24 through 32, 9 values; the range never nears the byte limits,
        // so it acts like the byte-cast loops; with no match, 32 stays.
        for (int candidate940 = 24; candidate940 < 33; candidate940++) {
            data[940] = (byte) candidate940;
            if (sha1_32(data) == -391623379)
                break;
        }
        // 17 values, -46 through -30; with no match, -30 stays.
        for (int s = (byte) -46; (byte) s < (byte) -29; s = (byte) (s + 1))
        {
            data[941] = (byte) s;
            if (sha1_32(data) == 1733291803)
                break;
        }
        // 30 values, 55 through 84; with no match, 84 stays.
        for (int s = (byte) 55; (byte) s < (byte) 85; s = (byte) (s + 1))
        {
            data[942] = (byte) s;
            if (sha1_32(data) == -1712440997)
                break;
        }
        // 22 values, 103 through 124; with no match, 124 stays.
        for (int s = (byte) 103; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[943] = (byte) s;
            if (sha1_32(data) == 708460509)
                break;
        }
        // 19 values, 11 through 29; with no match, 29 stays.
        for (int s = (byte) 11; (byte) s < (byte) 30; s = (byte) (s + 1))
        {
            data[944] = (byte) s;
            if (sha1_32(data) == 799180607)
                break;
        }
        // Plain int loop with only 127, so data[945] becomes 127 regardless of the hash.
        for (int s = 127; s < 128; s++)
        {
            data[945] = (byte) s;
            if (sha1_32(data) == -1831968111)
                break;
        }
        // 11 values, -128 through -118; with no match, -118 stays.
        for (int s = (byte) -128; (byte) s < (byte) -117; s = (byte) (s + 1))
        {
            data[946] = (byte) s;
            if (sha1_32(data) == 1230462418)
                break;
        }
        // 26 values, -77 through -52; with no match, -52 stays.
        for (int s = (byte) -77; (byte) s < (byte) -51; s = (byte) (s + 1))
        {
            data[947] = (byte) s;
            if (sha1_32(data) == -570879841)
                break;
        }
        // 24 values, -93 through -70; with no match, -70 stays.
        for (int s = (byte) -93; (byte) s < (byte) -69; s = (byte) (s + 1))
        {
            data[948] = (byte) s;
            if (sha1_32(data) == 1591561436)
                break;
        }
        // 16 values, -45 through -30; with no match, -30 stays.
        for (int s = (byte) -45; (byte) s < (byte) -29; s = (byte) (s + 1))
        {
            data[949] = (byte) s;
            if (sha1_32(data) == 1653405565)
                break;
        }
        // 20 values, -68 through -49; with no match, -49 stays.
        for (int s = (byte) -68; (byte) s < (byte) -48; s = (byte) (s + 1))
        {
            data[950] = (byte) s;
            if (sha1_32(data) == -2055697642)
                break;
        }
        // 18 values, -78 through -61; with no match, -61 stays.
        for (int s = (byte) -78; (byte) s < (byte) -60; s = (byte) (s + 1))
        {
            data[951] = (byte) s;
            if (sha1_32(data) == 2023287026)
                break;
        }
        // 20 values, -60 through -41; with no match, -41 stays.
        for (int s = (byte) -60; (byte) s < (byte) -40; s = (byte) (s + 1))
        {
            data[952] = (byte) s;
            if (sha1_32(data) == -1319554360)
                break;
        }
        // 27 values, -103 through -77; with no match, -77 stays.
        for (int s = (byte) -103; (byte) s < (byte) -76; s = (byte) (s + 1))
        {
            data[953] = (byte) s;
            if (sha1_32(data) == -125452686)
                break;
        }
        // 24 values, 10 through 33; with no match, 33 stays.
        for (int s = (byte) 10; (byte) s < (byte) 34; s = (byte) (s + 1))
        {
            data[954] = (byte) s;
            if (sha1_32(data) == 1246046574)
                break;
        }
        // 21 values, 73 through 93; with no match, 93 stays.
        for (int s = (byte) 73; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[955] = (byte) s;
            if (sha1_32(data) == 614082771)
                break;
        }
        // 15 values, -74 through -60; with no match, -60 stays.
        for (int s = (byte) -74; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[956] = (byte) s;
            if (sha1_32(data) == 702804736)
                break;
        }
        // 10 values, -38 through -29; with no match, -29 stays.
        for (int s = (byte) -38; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[957] = (byte) s;
            if (sha1_32(data) == 419421042)
                break;
        }
        // 17 values, -22 through -6; with no match, -6 stays.
        for (int s = (byte) -22; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[958] = (byte) s;
            if (sha1_32(data) == -939051804)
                break;
        }
        // 15 values, -113 through -99; with no match, -99 stays.
        for (int s = (byte) -113; (byte) s < (byte) -98; s = (byte) (s + 1))
        {
            data[959] = (byte) s;
            if (sha1_32(data) == 4854389)
                break;
        }
        // 12 values, 8 through 19; with no match, 19 stays.
        for (int s = (byte) 8; (byte) s < (byte) 20; s = (byte) (s + 1))
        {
            data[960] = (byte) s;
            if (sha1_32(data) == -1483835791)
                break;
        }
        // Plain int loop, 114 through 127, 14 values; with no match, 127 stays.
        for (int s = 114; s < 128; s++)
        {
            data[961] = (byte) s;
            if (sha1_32(data) == 404067151)
                break;
        }
        // 21 values, 30 through 50; with no match, 50 stays.
        for (int s = (byte) 30; (byte) s < (byte) 51; s = (byte) (s + 1))
        {
            data[962] = (byte) s;
            if (sha1_32(data) == 696044125)
                break;
        }
        // 30 values, 58 through 87; with no match, 87 stays.
        for (int s = (byte) 58; (byte) s < (byte) 88; s = (byte) (s + 1))
        {
            data[963] = (byte) s;
            if (sha1_32(data) == -1049540995)
                break;
        }
        // 30 values, -61 through -32; with no match, -32 stays.
        for (int s = (byte) -61; (byte) s < (byte) -31; s = (byte) (s + 1))
        {
            data[964] = (byte) s;
            if (sha1_32(data) == -1420918900)
                break;
        }
        // 12 values, -50 through -39; with no match, -39 stays.
        for (int s = (byte) -50; (byte) s < (byte) -38; s = (byte) (s + 1))
        {
            data[965] = (byte) s;
            if (sha1_32(data) == -1981333614)
                break;
        }
        // 3 values, 3 through 5; with no match, 5 stays.
        for (int s = (byte) 3; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[966] = (byte) s;
            if (sha1_32(data) == -36092162)
                break;
        }
        // 12 values, -128 through -117; with no match, -117 stays.
        for (int s = (byte) -128; (byte) s < (byte) -116; s = (byte) (s + 1))
        {
            data[967] = (byte) s;
            if (sha1_32(data) == 710863213)
                break;
        }
        // 27 values, -123 through -97; with no match, -97 stays.
        for (int s = (byte) -123; (byte) s < (byte) -96; s = (byte) (s + 1))
        {
            data[968] = (byte) s;
            if (sha1_32(data) == 1470831945)
                break;
        }
        // 20 values, -104 through -85; with no match, -85 stays.
        for (int s = (byte) -104; (byte) s < (byte) -84; s = (byte) (s + 1))
        {
            data[969] = (byte) s;
            if (sha1_32(data) == 822864528)
                break;
        }
        // 19 values, 98 through 116; with no match, 116 stays.
        for (int s = (byte) 98; (byte) s < (byte) 117; s = (byte) (s + 1))
        {
            data[970] = (byte) s;
            if (sha1_32(data) == 1318747346)
                break;
        }
        // 11 values, -46 through -36; with no match, -36 stays.
        for (int s = (byte) -46; (byte) s < (byte) -35; s = (byte) (s + 1))
        {
            data[971] = (byte) s;
            if (sha1_32(data) == 86460399)
                break;
        }
        // 18 values, -27 through -10; with no match, -10 stays.
        for (int s = (byte) -27; (byte) s < (byte) -9; s = (byte) (s + 1))
        {
            data[972] = (byte) s;
            if (sha1_32(data) == -1443936584)
                break;
        }
        // 20 values, -90 through -71; with no match, -71 stays.
        for (int s = (byte) -90; (byte) s < (byte) -70; s = (byte) (s + 1))
        {
            data[973] = (byte) s;
            if (sha1_32(data) == -2127916731)
                break;
        }
        // 8 values, 56 through 63; with no match, 63 stays.
        for (int s = (byte) 56; (byte) s < (byte) 64; s = (byte) (s + 1))
        {
            data[974] = (byte) s;
            if (sha1_32(data) == 238890212)
                break;
        }
        // 20 values, -87 through -68; with no match, -68 stays.
        for (int s = (byte) -87; (byte) s < (byte) -67; s = (byte) (s + 1))
        {
            data[975] = (byte) s;
            if (sha1_32(data) == -680820235)
                break;
        }
        // 20 values, -79 through -60; with no match, -60 stays.
        for (int s = (byte) -79; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[976] = (byte) s;
            if (sha1_32(data) == -1375638371)
                break;
        }
        // 8 values, -125 through -118; with no match, -118 stays.
        for (int s = (byte) -125; (byte) s < (byte) -117; s = (byte) (s + 1))
        {
            data[977] = (byte) s;
            if (sha1_32(data) == 845841973)
                break;
        }
        // 24 values, 72 through 95; with no match, 95 stays.
        for (int s = (byte) 72; (byte) s < (byte) 96; s = (byte) (s + 1))
        {
            data[978] = (byte) s;
            if (sha1_32(data) == -1985179263)
                break;
        }
        // 26 values, 64 through 89; with no match, 89 stays.
        for (int s = (byte) 64; (byte) s < (byte) 90; s = (byte) (s + 1))
        {
            data[979] = (byte) s;
            if (sha1_32(data) == -726158166)
                break;
        }
        // 14 values, -85 through -72; with no match, -72 stays.
        for (int s = (byte) -85; (byte) s < (byte) -71; s = (byte) (s + 1))
        {
            data[980] = (byte) s;
            if (sha1_32(data) == 113222525)
                break;
        }
        // 8 values, -8 through -1; with no match, -1 stays.
        for (int s = (byte) -8; (byte) s < (byte) 0; s = (byte) (s + 1))
        {
            data[981] = (byte) s;
            if (sha1_32(data) == 771327017)
                break;
        }
        // 16 values, 107 through 122; with no match, 122 stays.
        for (int s = (byte) 107; (byte) s < (byte) 123; s = (byte) (s + 1))
        {
            data[982] = (byte) s;
            if (sha1_32(data) == -985085745)
                break;
        }
        // 17 values, -11 through 5; with no match, 5 stays.
        for (int s = (byte) -11; (byte) s < (byte) 6; s = (byte) (s + 1))
        {
            data[983] = (byte) s;
            if (sha1_32(data) == 172930171)
                break;
        }
        // 13 values, -103 through -91; with no match, -91 stays.
        for (int s = (byte) -103; (byte) s < (byte) -90; s = (byte) (s + 1))
        {
            data[984] = (byte) s;
            if (sha1_32(data) == 115414401)
                break;
        }
        // 26 values, 68 through 93; with no match, 93 stays.
        for (int s = (byte) 68; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[985] = (byte) s;
            if (sha1_32(data) == 2118797028)
                break;
        }
        // 10 values, -30 through -21; with no match, -21 stays.
        for (int s = (byte) -30; (byte) s < (byte) -20; s = (byte) (s + 1))
        {
            data[986] = (byte) s;
            if (sha1_32(data) == 2084042918)
                break;
        }
        // 11 values, -20 through -10; with no match, -10 stays.
        for (int s = (byte) -20; (byte) s < (byte) -9; s = (byte) (s + 1))
        {
            data[987] = (byte) s;
            if (sha1_32(data) == -1382299636)
                break;
        }
        // 22 values, 5 through 26; with no match, 26 stays.
        for (int s = (byte) 5; (byte) s < (byte) 27; s = (byte) (s + 1))
        {
            data[988] = (byte) s;
            if (sha1_32(data) == 2072057846)
                break;
        }
        // 15 values, 91 through 105; with no match, 105 stays.
        for (int s = (byte) 91; (byte) s < (byte) 106; s = (byte) (s + 1))
        {
            data[989] = (byte) s;
            if (sha1_32(data) == 52557552)
                break;
        }
        // 9 values, -38 through -30; with no match, -30 stays.
        for (int s = (byte) -38; (byte) s < (byte) -29; s = (byte) (s + 1))
        {
            data[990] = (byte) s;
            if (sha1_32(data) == -1043210606)
                break;
        }
        // 19 values, 94 through 112; with no match, 112 stays.
        for (int s = (byte) 94; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[991] = (byte) s;
            if (sha1_32(data) == 1548228588)
                break;
        }
        // 22 values, 100 through 121; with no match, 121 stays.
        for (int s = (byte) 100; (byte) s < (byte) 122; s = (byte) (s + 1))
        {
            data[992] = (byte) s;
            if (sha1_32(data) == 977569440)
                break;
        }
        // 21 values, -128 through -108; with no match, -108 stays.
        for (int s = (byte) -128; (byte) s < (byte) -107; s = (byte) (s + 1))
        {
            data[993] = (byte) s;
            if (sha1_32(data) == -1223355958)
                break;
        }
        // 22 values, 49 through 70; with no match, 70 stays.
        for (int s = (byte) 49; (byte) s < (byte) 71; s = (byte) (s + 1))
        {
            data[994] = (byte) s;
            if (sha1_32(data) == -224082111)
                break;
        }
        // Plain int loop, 109 through 127, 19 values; with no match, 127 stays.
        for (int s = 109; s < 128; s++)
        {
            data[995] = (byte) s;
            if (sha1_32(data) == -127717128)
                break;
        }
        // 11 values, -121 through -111; with no match, -111 stays.
        for (int s = (byte) -121; (byte) s < (byte) -110; s = (byte) (s + 1))
        {
            data[996] = (byte) s;
            if (sha1_32(data) == 1264666934)
                break;
        }
        // Plain int counter over 30 through 33, 4 values; with no match, 33 stays.
        for (int candidate997 = 30; candidate997 < 34; candidate997++) {
            data[997] = (byte) candidate997;
            if (sha1_32(data) == 803172742)
                break;
        }
        // 30 values, 32 through 61; with no match, 61 stays.
        for (int s = (byte) 32; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[998] = (byte) s;
            if (sha1_32(data) == -13676836)
                break;
        }
        // 27 values, 52 through 78; with no match, 78 stays.
        for (int s = (byte) 52; (byte) s < (byte) 79; s = (byte) (s + 1))
        {
            data[999] = (byte) s;
            if (sha1_32(data) == -265066063)
                break;
        }
        // 10 values, -46 through -37; with no match, -37 stays.
        for (int s = (byte) -46; (byte) s < (byte) -36; s = (byte) (s + 1))
        {
            data[1000] = (byte) s;
            if (sha1_32(data) == 1558553713)
                break;
        }
        // 6 values, 53 through 58; with no match, 58 stays.
        for (int s = (byte) 53; (byte) s < (byte) 59; s = (byte) (s + 1))
        {
            data[1001] = (byte) s;
            if (sha1_32(data) == -1951087932)
                break;
        }
        // 10 values, 7 through 16; with no match, 16 stays.
        for (int s = (byte) 7; (byte) s < (byte) 17; s = (byte) (s + 1))
        {
            data[1002] = (byte) s;
            if (sha1_32(data) == -1732618581)
                break;
        }
        // 31 values, 47 through 77; with no match, 77 stays.
        for (int s = (byte) 47; (byte) s < (byte) 78; s = (byte) (s + 1))
        {
            data[1003] = (byte) s;
            if (sha1_32(data) == 840599403)
                break;
        }
        // 14 values, -42 through -29; with no match, -29 stays.
        for (int s = (byte) -42; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[1004] = (byte) s;
            if (sha1_32(data) == -902407066)
                break;
        }
        // 6 values, -96 through -91; with no match, -91 stays.
        for (int s = (byte) -96; (byte) s < (byte) -90; s = (byte) (s + 1))
        {
            data[1005] = (byte) s;
            if (sha1_32(data) == -1893035583)
                break;
        }
        // 17 values, -63 through -47; with no match, -47 stays.
        for (int s = (byte) -63; (byte) s < (byte) -46; s = (byte) (s + 1))
        {
            data[1006] = (byte) s;
            if (sha1_32(data) == -575832207)
                break;
        }
        // 11 values, -44 through -34; with no match, -34 stays.
        for (int s = (byte) -44; (byte) s < (byte) -33; s = (byte) (s + 1))
        {
            data[1007] = (byte) s;
            if (sha1_32(data) == -1394025318)
                break;
        }
        // 20 values, 28 through 47; with no match, 47 stays.
        for (int s = (byte) 28; (byte) s < (byte) 48; s = (byte) (s + 1))
        {
            data[1008] = (byte) s;
            if (sha1_32(data) == 1822814686)
                break;
        }
        // 3 values, -5 through -3; with no match, -3 stays.
        for (int s = (byte) -5; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[1009] = (byte) s;
            if (sha1_32(data) == 956310716)
                break;
        }
        // 14 values, 61 through 74; with no match, 74 stays.
        for (int s = (byte) 61; (byte) s < (byte) 75; s = (byte) (s + 1))
        {
            data[1010] = (byte) s;
            if (sha1_32(data) == 1927864009)
                break;
        }
        // Plain int counter over 8 through 21, 14 values; with no match, 21 stays.
        for (int candidate1011 = 8; candidate1011 < 22; candidate1011++) {
            data[1011] = (byte) candidate1011;
            if (sha1_32(data) == 1978185782)
                break;
        }
        // 23 values, 104 through 126; with no match, 126 stays.
        for (int s = (byte) 104; (byte) s < (byte) 127; s = (byte) (s + 1))
        {
            data[1012] = (byte) s;
            if (sha1_32(data) == 462440680)
                break;
        }
        // 7 values, -80 through -74; with no match, -74 stays.
        for (int s = (byte) -80; (byte) s < (byte) -73; s = (byte) (s + 1))
        {
            data[1013] = (byte) s;
            if (sha1_32(data) == 1145578514)
                break;
        }
        // 16 values, 29 through 44; with no match, 44 stays.
        for (int s = (byte) 29; (byte) s < (byte) 45; s = (byte) (s + 1))
        {
            data[1014] = (byte) s;
            if (sha1_32(data) == -1549661136)
                break;
        }
        // 9 values, 72 through 80; with no match, 80 stays.
        for (int s = (byte) 72; (byte) s < (byte) 81; s = (byte) (s + 1))
        {
            data[1015] = (byte) s;
            if (sha1_32(data) == -1071062651)
                break;
        }
        // 9 values, 32 through 40; with no match, 40 stays.
        for (int s = (byte) 32; (byte) s < (byte) 41; s = (byte) (s + 1))
        {
            data[1016] = (byte) s;
            if (sha1_32(data) == 630960943)
                break;
        }
        // 15 values, 71 through 85; with no match, 85 stays.
        for (int s = (byte) 71; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[1017] = (byte) s;
            if (sha1_32(data) == 10090948)
                break;
        }
        // 23 values, -7 through 15; with no match, 15 stays.
        for (int s = (byte) -7; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[1018] = (byte) s;
            if (sha1_32(data) == 1510668419)
                break;
        }
        // 17 values, 70 through 86; with no match, 86 stays.
        for (int s = (byte) 70; (byte) s < (byte) 87; s = (byte) (s + 1))
        {
            data[1019] = (byte) s;
            if (sha1_32(data) == 19136872)
                break;
        }
        // 18 values, -128 through -111; with no match, -111 stays.
        for (int s = (byte) -128; (byte) s < (byte) -110; s = (byte) (s + 1))
        {
            data[1020] = (byte) s;
            if (sha1_32(data) == 156846616)
                break;
        }
        // 11 values, -18 through -8; with no match, -8 stays.
        for (int s = (byte) -18; (byte) s < (byte) -7; s = (byte) (s + 1))
        {
            data[1021] = (byte) s;
            if (sha1_32(data) == -373002030)
                break;
        }
        // 22 values, -122 through -101; with no match, -101 stays.
        for (int s = (byte) -122; (byte) s < (byte) -100; s = (byte) (s + 1))
        {
            data[1022] = (byte) s;
            if (sha1_32(data) == 643631332)
                break;
        }
        // 21 values, -22 through -2; with no match, -2 stays.
        for (int s = (byte) -22; (byte) s < (byte) -1; s = (byte) (s + 1))
        {
            data[1023] = (byte) s;
            if (sha1_32(data) == 227775697)
                break;
        }
        // 9 values, 112 through 120; with no match, 120 stays.
        for (int s = (byte) 112; (byte) s < (byte) 121; s = (byte) (s + 1))
        {
            data[1024] = (byte) s;
            if (sha1_32(data) == -462942075)
                break;
        }
        // 19 values, -80 through -62; with no match, -62 stays.
        for (int s = (byte) -80; (byte) s < (byte) -61; s = (byte) (s + 1))
        {
            data[1025] = (byte) s;
            if (sha1_32(data) == -1090359908)
                break;
        }
        // 13 values, 14 through 26; with no match, 26 stays.
        for (int s = (byte) 14; (byte) s < (byte) 27; s = (byte) (s + 1))
        {
            data[1026] = (byte) s;
            if (sha1_32(data) == 1959088424)
                break;
        }
        // 13 values, 106 through 118; with no match, 118 stays.
        for (int s = (byte) 106; (byte) s < (byte) 119; s = (byte) (s + 1))
        {
            data[1027] = (byte) s;
            if (sha1_32(data) == -782340391)
                break;
        }
        // 16 values, -70 through -55; with no match, -55 stays.
        for (int s = (byte) -70; (byte) s < (byte) -54; s = (byte) (s + 1))
        {
            data[1028] = (byte) s;
            if (sha1_32(data) == 261452178)
                break;
        }
        // 21 values, 40 through 60; with no match, 60 stays.
        for (int s = (byte) 40; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[1029] = (byte) s;
            if (sha1_32(data) == 1625936801)
                break;
        }
        // 3 values, -104 through -102; with no match, -102 stays.
        for (int s = (byte) -104; (byte) s < (byte) -101; s = (byte) (s + 1))
        {
            data[1030] = (byte) s;
            if (sha1_32(data) == 1362614371)
                break;
        }
        // 8 values, 101 through 108; with no match, 108 stays.
        for (int s = (byte) 101; (byte) s < (byte) 109; s = (byte) (s + 1))
        {
            data[1031] = (byte) s;
            if (sha1_32(data) == 1341939036)
                break;
        }
        // 16 values, -91 through -76; with no match, -76 stays.
        for (int s = (byte) -91; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[1032] = (byte) s;
            if (sha1_32(data) == -1074414903)
                break;
        }
        // Plain int counter over -10 through -2, 9 values; casting each to byte keeps the same
        // negative value; with no match, -2 stays.
        for (int candidate1033 = -10; candidate1033 < -1; candidate1033++) {
            data[1033] = (byte) candidate1033;
            if (sha1_32(data) == -976281268)
                break;
        }
        // 25 values, -56 through -32; with no match, -32 stays.
        for (int s = (byte) -56; (byte) s < (byte) -31; s = (byte) (s + 1))
        {
            data[1034] = (byte) s;
            if (sha1_32(data) == -868375033)
                break;
        }
        // 14 values, -128 through -115; with no match, -115 stays.
        for (int s = (byte) -128; (byte) s < (byte) -114; s = (byte) (s + 1))
        {
            data[1035] = (byte) s;
            if (sha1_32(data) == -1521544114)
                break;
        }
        // Plain int loop, 119 through 127, 9 values; with no match, 127 stays.
        for (int s = 119; s < 128; s++)
        {
            data[1036] = (byte) s;
            if (sha1_32(data) == -980794656)
                break;
        }
        // 29 values, 22 through 50; with no match, 50 stays.
        for (int s = (byte) 22; (byte) s < (byte) 51; s = (byte) (s + 1))
        {
            data[1037] = (byte) s;
            if (sha1_32(data) == -366979028)
                break;
        }
        // 8 values, 78 through 85; with no match, 85 stays.
        for (int s = (byte) 78; (byte) s < (byte) 86; s = (byte) (s + 1))
        {
            data[1038] = (byte) s;
            if (sha1_32(data) == -504590633)
                break;
        }
        // 22 values, 57 through 78; with no match, 78 stays.
        for (int s = (byte) 57; (byte) s < (byte) 79; s = (byte) (s + 1))
        {
            data[1039] = (byte) s;
            if (sha1_32(data) == -597801139)
                break;
        }
        // 21 values, 20 through 40; with no match, 40 stays.
        for (int s = (byte) 20; (byte) s < (byte) 41; s = (byte) (s + 1))
        {
            data[1040] = (byte) s;
            if (sha1_32(data) == -702059722)
                break;
        }
        // 12 values, 4 through 15; with no match, 15 stays.
        for (int s = (byte) 4; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[1041] = (byte) s;
            if (sha1_32(data) == -1724071958)
                break;
        }
        // 18 values, -123 through -106; with no match, -106 stays.
        for (int s = (byte) -123; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[1042] = (byte) s;
            if (sha1_32(data) == -1716897239)
                break;
        }
        // 3 values, 15 through 17; with no match, 17 stays.
        for (int s = (byte) 15; (byte) s < (byte) 18; s = (byte) (s + 1))
        {
            data[1043] = (byte) s;
            if (sha1_32(data) == 1475103863)
                break;
        }
        // 13 values, 40 through 52; with no match, 52 stays.
        for (int s = (byte) 40; (byte) s < (byte) 53; s = (byte) (s + 1))
        {
            data[1044] = (byte) s;
            if (sha1_32(data) == -184137693)
                break;
        }
        // 21 values, 61 through 81; with no match, 81 stays.
        for (int s = (byte) 61; (byte) s < (byte) 82; s = (byte) (s + 1))
        {
            data[1045] = (byte) s;
            if (sha1_32(data) == -1886026215)
                break;
        }
        // 28 values, -18 through 9; with no match, 9 stays.
        for (int s = (byte) -18; (byte) s < (byte) 10; s = (byte) (s + 1))
        {
            data[1046] = (byte) s;
            if (sha1_32(data) == 1864707691)
                break;
        }
        // Plain int loop, 118 through 127, 10 values; with no match, 127 stays.
        for (int s = 118; s < 128; s++)
        {
            data[1047] = (byte) s;
            if (sha1_32(data) == -825109662)
                break;
        }
        // 8 values, -15 through -8; with no match, -8 stays.
        for (int s = (byte) -15; (byte) s < (byte) -7; s = (byte) (s + 1))
        {
            data[1048] = (byte) s;
            if (sha1_32(data) == -1953061951)
                break;
        }
        // 27 values, 12 through 38; with no match, 38 stays.
        for (int s = (byte) 12; (byte) s < (byte) 39; s = (byte) (s + 1))
        {
            data[1049] = (byte) s;
            if (sha1_32(data) == 1514175808)
                break;
        }
        // 7 values, 118 through 124; with no match, 124 stays.
        for (int s = (byte) 118; (byte) s < (byte) 125; s = (byte) (s + 1))
        {
            data[1050] = (byte) s;
            if (sha1_32(data) == -11234122)
                break;
        }
        // 19 values, -47 through -29; with no match, -29 stays.
        for (int s = (byte) -47; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[1051] = (byte) s;
            if (sha1_32(data) == -1808724067)
                break;
        }
        // 26 values, 72 through 97; with no match, 97 stays.
        for (int s = (byte) 72; (byte) s < (byte) 98; s = (byte) (s + 1))
        {
            data[1052] = (byte) s;
            if (sha1_32(data) == -409119460)
                break;
        }
        // 25 values, 36 through 60; with no match, 60 stays.
        for (int s = (byte) 36; (byte) s < (byte) 61; s = (byte) (s + 1))
        {
            data[1053] = (byte) s;
            if (sha1_32(data) == 1061962588)
                break;
        }
        // 12 values, -17 through -6; with no match, -6 stays.
        for (int s = (byte) -17; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[1054] = (byte) s;
            if (sha1_32(data) == 644968264)
                break;
        }
        // 11 values, -114 through -104; with no match, -104 stays.
        for (int s = (byte) -114; (byte) s < (byte) -103; s = (byte) (s + 1))
        {
            data[1055] = (byte) s;
            if (sha1_32(data) == -666704269)
                break;
        }
        // 20 values, 21 through 40; with no match, 40 stays.
        for (int s = (byte) 21; (byte) s < (byte) 41; s = (byte) (s + 1))
        {
            data[1056] = (byte) s;
            if (sha1_32(data) == 1493360902)
                break;
        }
        // 22 values, 18 through 39; with no match, 39 stays.
        for (int s = (byte) 18; (byte) s < (byte) 40; s = (byte) (s + 1))
        {
            data[1057] = (byte) s;
            if (sha1_32(data) == -593372961)
                break;
        }
        // 15 values, 95 through 109; with no match, 109 stays.
        for (int s = (byte) 95; (byte) s < (byte) 110; s = (byte) (s + 1))
        {
            data[1058] = (byte) s;
            if (sha1_32(data) == -1851075240)
                break;
        }
        // 11 values, -45 through -35; with no match, -35 stays.
        for (int s = (byte) -45; (byte) s < (byte) -34; s = (byte) (s + 1))
        {
            data[1059] = (byte) s;
            if (sha1_32(data) == 1014096779)
                break;
        }
        // 18 values, 77 through 94; with no match, 94 stays.
        for (int s = (byte) 77; (byte) s < (byte) 95; s = (byte) (s + 1))
        {
            data[1060] = (byte) s;
            if (sha1_32(data) == 108228540)
                break;
        }
        // 23 values, -89 through -67; with no match, -67 stays.
        for (int s = (byte) -89; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[1061] = (byte) s;
            if (sha1_32(data) == 856010420)
                break;
        }
        // 9 values, -101 through -93; with no match, -93 stays.
        for (int s = (byte) -101; (byte) s < (byte) -92; s = (byte) (s + 1))
        {
            data[1062] = (byte) s;
            if (sha1_32(data) == -1020379867)
                break;
        }
        // 11 values, 113 through 123; with no match, 123 stays.
        for (int s = (byte) 113; (byte) s < (byte) 124; s = (byte) (s + 1))
        {
            data[1063] = (byte) s;
            if (sha1_32(data) == -1273413137)
                break;
        }
        // 15 values, -21 through -7; with no match, -7 stays.
        for (int s = (byte) -21; (byte) s < (byte) -6; s = (byte) (s + 1))
        {
            data[1064] = (byte) s;
            if (sha1_32(data) == -424061956)
                break;
        }
        // 12 values, -84 through -73; with no match, -73 stays.
        for (int s = (byte) -84; (byte) s < (byte) -72; s = (byte) (s + 1))
        {
            data[1065] = (byte) s;
            if (sha1_32(data) == 2030689399)
                break;
        }
        // 18 values, -123 through -106; with no match, -106 stays.
        for (int s = (byte) -123; (byte) s < (byte) -105; s = (byte) (s + 1))
        {
            data[1066] = (byte) s;
            if (sha1_32(data) == -1152036593)
                break;
        }
        // 9 values, 75 through 83; with no match, 83 stays.
        for (int s = (byte) 75; (byte) s < (byte) 84; s = (byte) (s + 1))
        {
            data[1067] = (byte) s;
            if (sha1_32(data) == 600194441)
                break;
        }
        // 16 values, 61 through 76; with no match, 76 stays.
        for (int s = (byte) 61; (byte) s < (byte) 77; s = (byte) (s + 1))
        {
            data[1068] = (byte) s;
            if (sha1_32(data) == -1145986302)
                break;
        }
        // 29 values, -50 through -22; with no match, -22 stays.
        for (int s = (byte) -50; (byte) s < (byte) -21; s = (byte) (s + 1))
        {
            data[1069] = (byte) s;
            if (sha1_32(data) == -783646616)
                break;
        }
        // 16 values, 28 through 43; with no match, 43 stays.
        for (int s = (byte) 28; (byte) s < (byte) 44; s = (byte) (s + 1))
        {
            data[1070] = (byte) s;
            if (sha1_32(data) == 251909300)
                break;
        }
        // 24 values, 48 through 71; with no match, 71 stays.
        for (int s = (byte) 48; (byte) s < (byte) 72; s = (byte) (s + 1))
        {
            data[1071] = (byte) s;
            if (sha1_32(data) == -1530078520)
                break;
        }
        // 16 values, 16 through 31; with no match, 31 stays.
        for (int s = (byte) 16; (byte) s < (byte) 32; s = (byte) (s + 1))
        {
            data[1072] = (byte) s;
            if (sha1_32(data) == 1551523152)
                break;
        }
        // 11 values, -43 through -33; with no match, -33 stays.
        for (int s = (byte) -43; (byte) s < (byte) -32; s = (byte) (s + 1))
        {
            data[1073] = (byte) s;
            if (sha1_32(data) == -900377845)
                break;
        }
        // 8 values, 49 through 56; with no match, 56 stays.
        for (int s = (byte) 49; (byte) s < (byte) 57; s = (byte) (s + 1))
        {
            data[1074] = (byte) s;
            if (sha1_32(data) == -1558009883)
                break;
        }
        // 27 values, -52 through -26; with no match, -26 stays.
        for (int s = (byte) -52; (byte) s < (byte) -25; s = (byte) (s + 1))
        {
            data[1075] = (byte) s;
            if (sha1_32(data) == -1672495092)
                break;
        }
        // 27 values, -32 through -6; with no match, -6 stays.
        for (int s = (byte) -32; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[1076] = (byte) s;
            if (sha1_32(data) == 1509822470)
                break;
        }
        // 22 values, -2 through 19; with no match, 19 stays.
        for (int s = (byte) -2; (byte) s < (byte) 20; s = (byte) (s + 1))
        {
            data[1077] = (byte) s;
            if (sha1_32(data) == -368948487)
                break;
        }
        // 12 values, -128 through -117; with no match, -117 stays.
        for (int s = (byte) -128; (byte) s < (byte) -116; s = (byte) (s + 1))
        {
            data[1078] = (byte) s;
            if (sha1_32(data) == 1081576618)
                break;
        }
        // 15 values, 104 through 118; with no match, 118 stays.
        for (int s = (byte) 104; (byte) s < (byte) 119; s = (byte) (s + 1))
        {
            data[1079] = (byte) s;
            if (sha1_32(data) == 2075552412)
                break;
        }
        // 14 values, -11 through 2; with no match, 2 stays.
        for (int s = (byte) -11; (byte) s < (byte) 3; s = (byte) (s + 1))
        {
            data[1080] = (byte) s;
            if (sha1_32(data) == 2075552412)
                break;
        }
        // 18 values, -103 through -86; with no match, -86 stays.
        for (int s = (byte) -103; (byte) s < (byte) -85; s = (byte) (s + 1))
        {
            data[1081] = (byte) s;
            if (sha1_32(data) == 1165502966)
                break;
        }
        // 15 values, 42 through 56; with no match, 56 stays.
        for (int s = (byte) 42; (byte) s < (byte) 57; s = (byte) (s + 1))
        {
            data[1082] = (byte) s;
            if (sha1_32(data) == 1049118716)
                break;
        }
        // 15 values, 104 through 118; with no match, 118 stays.
        for (int s = (byte) 104; (byte) s < (byte) 119; s = (byte) (s + 1))
        {
            data[1083] = (byte) s;
            if (sha1_32(data) == 1002729230)
                break;
        }
        // 13 values, -79 through -67; with no match, -67 stays.
        for (int s = (byte) -79; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[1084] = (byte) s;
            if (sha1_32(data) == -1928101482)
                break;
        }
        // 19 values, -78 through -60; with no match, -60 stays.
        for (int s = (byte) -78; (byte) s < (byte) -59; s = (byte) (s + 1))
        {
            data[1085] = (byte) s;
            if (sha1_32(data) == -36099163)
                break;
        }
        // 29 values, 48 through 76; with no match, 76 stays.
        for (int s = (byte) 48; (byte) s < (byte) 77; s = (byte) (s + 1))
        {
            data[1086] = (byte) s;
            if (sha1_32(data) == -256998334)
                break;
        }
        // 20 values, -128 through -109; with no match, -109 stays.
        for (int s = (byte) -128; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[1087] = (byte) s;
            if (sha1_32(data) == 123576132)
                break;
        }
        // 24 values, 19 through 42; with no match, 42 stays.
        for (int s = (byte) 19; (byte) s < (byte) 43; s = (byte) (s + 1))
        {
            data[1088] = (byte) s;
            if (sha1_32(data) == -867586866)
                break;
        }
        // 10 values, -12 through -3; with no match, -3 stays.
        for (int s = (byte) -12; (byte) s < (byte) -2; s = (byte) (s + 1))
        {
            data[1089] = (byte) s;
            if (sha1_32(data) == 946408863)
                break;
        }
        // 19 values, 96 through 114; with no match, 114 stays.
        for (int s = (byte) 96; (byte) s < (byte) 115; s = (byte) (s + 1))
        {
            data[1090] = (byte) s;
            if (sha1_32(data) == 1894169889)
                break;
        }
        // 11 values, 5 through 15; with no match, 15 stays.
        for (int s = (byte) 5; (byte) s < (byte) 16; s = (byte) (s + 1))
        {
            data[1091] = (byte) s;
            if (sha1_32(data) == 888754645)
                break;
        }
        // Plain int counter over 28 through 45, 18 values; with no match, 45 stays.
        for (int candidate1092 = 28; candidate1092 < 46; candidate1092++) {
            data[1092] = (byte) candidate1092;
            if (sha1_32(data) == -1090740111)
                break;
        }
        // 6 values, 118 through 123; with no match, 123 stays.
        for (int s = (byte) 118; (byte) s < (byte) 124; s = (byte) (s + 1))
        {
            data[1093] = (byte) s;
            if (sha1_32(data) == 1680270985)
                break;
        }
        // 22 values, 46 through 67; with no match, 67 stays.
        for (int s = (byte) 46; (byte) s < (byte) 68; s = (byte) (s + 1))
        {
            data[1094] = (byte) s;
            if (sha1_32(data) == 409722300)
                break;
        }
        // 15 values, -111 through -97; with no match, -97 stays.
        for (int s = (byte) -111; (byte) s < (byte) -96; s = (byte) (s + 1))
        {
            data[1095] = (byte) s;
            if (sha1_32(data) == -1036172646)
                break;
        }
        // 8 values, -37 through -30; with no match, -30 stays.
        for (int s = (byte) -37; (byte) s < (byte) -29; s = (byte) (s + 1))
        {
            data[1096] = (byte) s;
            if (sha1_32(data) == -1595082333)
                break;
        }
        // 14 values, 99 through 112; with no match, 112 stays.
        for (int s = (byte) 99; (byte) s < (byte) 113; s = (byte) (s + 1))
        {
            data[1097] = (byte) s;
            if (sha1_32(data) == -653571707)
                break;
        }
        // 20 values, 42 through 61; with no match, 61 stays.
        for (int s = (byte) 42; (byte) s < (byte) 62; s = (byte) (s + 1))
        {
            data[1098] = (byte) s;
            if (sha1_32(data) == -816128723)
                break;
        }
        // 18 values, 76 through 93; with no match, 93 stays.
        for (int s = (byte) 76; (byte) s < (byte) 94; s = (byte) (s + 1))
        {
            data[1099] = (byte) s;
            if (sha1_32(data) == 225241093)
                break;
        }
        // 24 values, -101 through -78; with no match, -78 stays.
        for (int s = (byte) -101; (byte) s < (byte) -77; s = (byte) (s + 1))
        {
            data[1100] = (byte) s;
            if (sha1_32(data) == -106701336)
                break;
        }
        // 3 values, 51 through 53; with no match, 53 stays.
        for (int s = (byte) 51; (byte) s < (byte) 54; s = (byte) (s + 1))
        {
            data[1101] = (byte) s;
            if (sha1_32(data) == 1177367496)
                break;
        }
        // 18 values, -126 through -109; with no match, -109 stays.
        for (int s = (byte) -126; (byte) s < (byte) -108; s = (byte) (s + 1))
        {
            data[1102] = (byte) s;
            if (sha1_32(data) == 1875870342)
                break;
        }
        // 20 values, -118 through -99; with no match, -99 stays.
        for (int s = (byte) -118; (byte) s < (byte) -98; s = (byte) (s + 1))
        {
            data[1103] = (byte) s;
            if (sha1_32(data) == -2124029458)
                break;
        }
        // 15 values, 59 through 73; with no match, 73 stays.
        for (int s = (byte) 59; (byte) s < (byte) 74; s = (byte) (s + 1))
        {
            data[1104] = (byte) s;
            if (sha1_32(data) == 1281288035)
                break;
        }
        // 13 values, -18 through -6; with no match, -6 stays.
        for (int s = (byte) -18; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[1105] = (byte) s;
            if (sha1_32(data) == -749059244)
                break;
        }
        // 19 values, -94 through -76; with no match, -76 stays.
        for (int s = (byte) -94; (byte) s < (byte) -75; s = (byte) (s + 1))
        {
            data[1106] = (byte) s;
            if (sha1_32(data) == 587976471)
                break;
        }
        // 21 values, 57 through 77; with no match, 77 stays.
        for (int s = (byte) 57; (byte) s < (byte) 78; s = (byte) (s + 1))
        {
            data[1107] = (byte) s;
            if (sha1_32(data) == -756545433)
                break;
        }
        // 17 values, -106 through -90; with no match, -90 stays.
        for (int s = (byte) -106; (byte) s < (byte) -89; s = (byte) (s + 1))
        {
            data[1108] = (byte) s;
            if (sha1_32(data) == 1944327867)
                break;
        }
        // Plain int counter over 6 through 32, 27 values; with no match, 32 stays.
        for (int candidate1109 = 6; candidate1109 < 33; candidate1109++) {
            data[1109] = (byte) candidate1109;
            if (sha1_32(data) == 468540080)
                break;
        }
        // 28 values, 10 through 37; with no match, 37 stays.
        for (int s = (byte) 10; (byte) s < (byte) 38; s = (byte) (s + 1))
        {
            data[1110] = (byte) s;
            if (sha1_32(data) == 1805838278)
                break;
        }
        // 18 values, -11 through 6; with no match, 6 stays.
        for (int s = (byte) -11; (byte) s < (byte) 7; s = (byte) (s + 1))
        {
            data[1111] = (byte) s;
            if (sha1_32(data) == 1805838278)
                break;
        }
        // 16 values, -87 through -72; with no match, -72 stays.
        for (int s = (byte) -87; (byte) s < (byte) -71; s = (byte) (s + 1))
        {
            data[1112] = (byte) s;
            if (sha1_32(data) == -1892982023)
                break;
        }
        // 19 values, -77 through -59; with no match, -59 stays.
        for (int s = (byte) -77; (byte) s < (byte) -58; s = (byte) (s + 1))
        {
            data[1113] = (byte) s;
            if (sha1_32(data) == 770895959)
                break;
        }
        // 15 values, -35 through -21; with no match, -21 stays.
        for (int s = (byte) -35; (byte) s < (byte) -20; s = (byte) (s + 1))
        {
            data[1114] = (byte) s;
            if (sha1_32(data) == -582368858)
                break;
        }
        // 27 values, -32 through -6; with no match, -6 stays.
        for (int s = (byte) -32; (byte) s < (byte) -5; s = (byte) (s + 1))
        {
            data[1115] = (byte) s;
            if (sha1_32(data) == 2100316350)
                break;
        }
        // 17 values, -48 through -32; with no match, -32 stays.
        for (int s = (byte) -48; (byte) s < (byte) -31; s = (byte) (s + 1))
        {
            data[1116] = (byte) s;
            if (sha1_32(data) == -271952887)
                break;
        }
        // Plain int counter over 61 through 66, 6 values; with no match, 66 stays.
        for (int candidate1117 = 61; candidate1117 < 67; candidate1117++) {
            data[1117] = (byte) candidate1117;
            if (sha1_32(data) == -198161276)
                break;
        }
        // 16 values, -82 through -67; with no match, -67 stays.
        for (int s = (byte) -82; (byte) s < (byte) -66; s = (byte) (s + 1))
        {
            data[1118] = (byte) s;
            if (sha1_32(data) == -1897448253)
                break;
        }
        // 13 values, -9 through 3; with no match, 3 stays.
        for (int s = (byte) -9; (byte) s < (byte) 4; s = (byte) (s + 1))
        {
            data[1119] = (byte) s;
            if (sha1_32(data) == 1303831275)
                break;
        }
        // 10 values, 97 through 106; with no match, 106 stays.
        for (int s = (byte) 97; (byte) s < (byte) 107; s = (byte) (s + 1))
        {
            data[1120] = (byte) s;
            if (sha1_32(data) == 1891296537)
                break;
        }
        // 22 values, -113 through -92; with no match, -92 stays.
        for (int s = (byte) -113; (byte) s < (byte) -91; s = (byte) (s + 1))
        {
            data[1121] = (byte) s;
            if (sha1_32(data) == 673270037)
                break;
        }
        // 6 values, -52 through -47; with no match, -47 stays.
        for (int s = (byte) -52; (byte) s < (byte) -46; s = (byte) (s + 1))
        {
            data[1122] = (byte) s;
            if (sha1_32(data) == 2071250092)
                break;
        }
        // 8 values, -31 through -24; with no match, -24 stays.
        for (int s = (byte) -31; (byte) s < (byte) -23; s = (byte) (s + 1))
        {
            data[1123] = (byte) s;
            if (sha1_32(data) == -540208247)
                break;
        }
        // 30 values, -12 through 17; with no match, 17 stays.
        for (int s = (byte) -12; (byte) s < (byte) 18; s = (byte) (s + 1))
        {
            data[1124] = (byte) s;
            if (sha1_32(data) == -1976909906)
                break;
        }
        // 12 values, -23 through -12; with no match, -12 stays.
        for (int s = (byte) -23; (byte) s < (byte) -11; s = (byte) (s + 1))
        {
            data[1125] = (byte) s;
            if (sha1_32(data) == 1820618339)
                break;
        }
        // 7 values, -35 through -29; with no match, -29 stays.
        for (int s = (byte) -35; (byte) s < (byte) -28; s = (byte) (s + 1))
        {
            data[1126] = (byte) s;
            if (sha1_32(data) == -428309577)
                break;
        }
        // 20 values, 44 through 63; with no match, 63 stays.
        for (int s = (byte) 44; (byte) s < (byte) 64; s = (byte) (s + 1))
        {
            data[1127] = (byte) s;
            if (sha1_32(data) == 704901778)
                break;
        }
        // 20 values, 80 through 99; with no match, 99 stays.
        for (int s = (byte) 80; (byte) s < (byte) 100; s = (byte) (s + 1))
        {
            data[1128] = (byte) s;
            if (sha1_32(data) == -596215467)
                break;
        }
        // Last index, 1129: 9 values, -98 through -90. This is the only step where no zero tail
        // remains, so its hash covers only chosen bytes. With no match, -90 stays.
        for (int s = (byte) -98; (byte) s < (byte) -89; s = (byte) (s + 1))
        {
            data[1129] = (byte) s;
            if (sha1_32(data) == -707387357)
                break;
        }
        // Hands the caller the same array that was filled, not a copy; a caller that changes it
        // changes only its own result, since each call allocates a new array.
        return data;
    }
}
