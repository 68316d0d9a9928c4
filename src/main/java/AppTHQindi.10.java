import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    static AppTHQindi a_5;
    private static int b;
    private static int e;
    private static int f;
    private static int g;
    private static int[] d_2 = {0, 1, 0};
    private static boolean[] b_4 = new boolean[3];
    private static byte[] b_5;
    private static int s;
    private static int t;
    private static int u;
    private static int v;
    private static String d_7;
    private static int z;
    private static int A;
    private static int D;
    private static int E;
    private static int J;
    private static byte[][] j_5;
    private static int L;
    private static boolean l_3;
    private static boolean m_3;
    private static boolean n_2;
    private static boolean p_2;
    private static boolean q_2;
    private static int ac;
    private static int ad;
    private static int aj;
    private static int al;
    private static int an;
    private static int ao;
    private static int as;
    private static int[] o_3;
    private static int[] p_3;
    private static int[] q_3;
    private static int[] r_3;
    private static int[] s_3;
    private static byte[] h_6;
    private static byte[] i_5;
    private static byte[] j_6;
    private static int[] t_2;
    private static boolean[] d_8;
    private static int[] u_2;
    private static int[] v_2;
    private static int aC;
    private static boolean u_3;
    private static boolean v_3;
    private static int aD;
    private static int aE;
    private static byte[] k_4;
    private int[] y_3 = new int[16];
    private static boolean C_2;
    private int aQ;
    private int aS;
    private int aT;
    private int aU;
    private boolean G_2 = true;
    private boolean H_2;
    private byte b_17;
    private byte c_11;
    private int aV;
    private int aW;
    private int bc;
    private int be;
    private static boolean K_2;
    private static boolean L_2;
    private static int bk;
    private static int bm;
    private static boolean M_2;
    private static int bu;
    private static String e_7;

    /**
     * Runs one pass over all 200 object slots. A slot whose h_6 entry is -1 is ignored. Every
     * other slot first gets the checks for the current G_2 setting, then the shared per-type
     * behaviour, then a visibility test.
     */
    private void L() {
        for (int index = 0; index < 200; index++) {
            if (h_6[index] != -1) {
                // Cleared first so that every slot that is removed or skipped this pass leaves d_8
                // false. Only the test at the end of the pass can set it back to true.
                d_8[index] = false;
                boolean skip = false;
                int screenX;
                int screenY;
                // objects outside the map are removed, objects far from the camera are parked
                if (!((screenX = t(o_3[index])) - 32 < aD << 5 && screenX + 32 > 0
                        && (screenY = t(p_3[index])) - 32 < aE << 5 && screenY + 32 > 0)) {
                    n_2(index);
                    skip = true;
                } else if (o_3[index] < an - s(512) || o_3[index] > an + s(512)) {
                    // Outside the window around an (or ao, below), the slot is removed only when
                    // k_4 returns true. Otherwise it keeps its state but gets no update and no
                    // visibility this pass.
                    if (k_4(index)) {
                        n_2(index);
                    }
                    skip = true;
                } else if (p_3[index] < ao - s(512) || p_3[index] > ao + s(512)) {
                    if (k_4(index)) {
                        n_2(index);
                    }
                    skip = true;
                }
                if (!skip) {
                    // Either branch falls through to the shared switch below. A break inside these
                    // cases leaves only the inner switch, so the per-type behaviour still runs.
                    if (!G_2) {
                        switch (h_6[index]) {
                            case 4: {
                                if (l_3(index)) {
                                    int offset;
                                    // Nothing happens when offset is zero or more. With a negative
                                    // offset, L becomes 68 if m_5 returns true, or 71 otherwise.
                                    if ((offset = s(g(aU))) < 0) {
                                        if (a_5.m_5()) {
                                            L = 68;
                                            break;
                                        }
                                        aS = 93;
                                        aT = 18;
                                        L = 71;
                                    }
                                }
                                break;
                            }
                            case 9: {
                                if (l_3(index)) {
                                    int offset = s(g(aU));
                                    // p_3 is called on every contact, before the sign of offset is
                                    // checked.
                                    a_5.p_3(i_5[index]);
                                    if (offset < 0) {
                                        if (!a_5.n_4(i_5[index])) {
                                            L = 70;
                                            break;
                                        }
                                        aS = 92;
                                        aT = 18;
                                        L = 71;
                                    }
                                }
                                break;
                            }
                            case 26: {
                                // Addition binds tighter than the shift, so the argument is ((q_3
                                // + al) << 5) & 0x1ff, which wraps into 0..511. For example, q_3 =
                                // 3 and al = 20 give 736 & 511 = 224.
                                p_3[index] += v(q_3[index] + al << 5 & 0x1ff) >> 6;
                                o_3[index] += u(q_3[index] + al << 5 & 0x1ff) >> 6;
                                if (l_3(index)) {
                                    a(o_3[index] - s(j_5()), p_3[index] - s(k_5()), s(16), s(21), 27);
                                    n_2(index);
                                    C_2 = true;
                                    aC = 5;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        switch (h_6[index]) {
                            case 1: {
                                p_3[index] += v(q_3[index] + al << 5 & 0x1ff) >> 6;
                                o_3[index] += u(q_3[index] + al << 5 & 0x1ff) >> 6;
                                if (l_3(index)) {
                                    // bm counts type 1 contacts. The type 4 case compares that
                                    // count with the stored best.
                                    d_7(o_3[index], p_3[index], 16768512);
                                    n_2(index);
                                    bm++;
                                }
                                break;
                            }
                            case 3: {
                                p_3[index] += v(q_3[index] + al << 5 & 0x1ff) >> 6;
                                o_3[index] += u(q_3[index] + al << 5 & 0x1ff) >> 6;
                                if (l_3(index)) {
                                    n_2(index);
                                    L_2 = true;
                                    bk = 25;
                                    a(o_3[index] - s(j_5()), p_3[index] - s(k_5()), s(14), s(36), 23);
                                }
                                break;
                            }
                            case 4: {
                                // A type 4 contact can finish only after a type 3 contact has set
                                // L_2.
                                if (L_2) {
                                    if (l_3(index)) {
                                        L = 68;
                                        // Evaluated before the record is updated, so this compares
                                        // against the value stored before this contact.
                                        u_3 = bm > a_5.E(D);
                                        int level = aQ;
                                        int collected = bm;
                                        M_2 = false;
                                        // store a new best count in the low 16 bits of the level record
                                        if (a_5.E(level) < collected) {
                                            // M_2 can only become true on a new best, when that
                                            // best equals D(level).
                                            if (a_5.D(level) == collected) {
                                                M_2 = true;
                                            }
                                            // Keeps the upper 16 bits and replaces the lower 16.
                                            // For example, 0x00030005 with collected = 7 becomes
                                            // 0x00030007. collected must stay within 0..65535, or
                                            // the OR also sets bits in the upper half.
                                            a_5.y_3[level] = a_5.y_3[level] & ~0xffff | collected;
                                        }
                                        v_3 = true;
                                        if (a_5.o_4()) {
                                            a_5.o_3(a_5.p_2());
                                            aC = a_5.p_2();
                                        }
                                    }
                                    break;
                                }
                                // This branch runs only when G_2 is true, so the outcome depends
                                // on K_2 alone.
                                if (G_2 && K_2) {
                                    J();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Labelled so the loops in case 8 can leave the whole switch after one hit and
                    // still reach the visibility test.
                    behaviour: switch (h_6[index]) {
                        case 2: {
                            int distanceX = b_4(o_3[index] - be);
                            int dy;
                            // Two stages, both only when dy is negative and |dy| < 300000. i_5
                            // goes from 0 to 1 within 200000 horizontally, and from 1 to 2 within
                            // 100000. Both stages can happen in the same pass.
                            if ((dy = p_3[index] - aW) < 0 && b_4(dy) < 300000) {
                                if (distanceX < 200000 && i_5[index] == 0) {
                                    i_5[index] = 1;
                                }
                                if (distanceX < 100000 && i_5[index] == 1) {
                                    i_5[index] = 2;
                                    q_3[index] = al;
                                }
                            }
                            if (i_5[index] == 2) {
                                // q_3 holds the al value from the moment of the trigger, so the
                                // step grows each pass. Ten passes after the trigger, the object
                                // moves 30000 per pass.
                                p_3[index] += 3000 * (al - q_3[index]);
                                if (a(index, 0, 0, false, true)) {
                                    e(o_3[index], p_3[index] + (A(index) >> 1), 256, 5);
                                    n_2(index);
                                    break;
                                }
                            }
                            if (l_3(index)) {
                                J();
                            }
                            break;
                        }
                        case 5: {
                            int dx;
                            // The walker acts only within 600000 horizontally, while its i_5
                            // counter is zero and j_6 is not 4.
                            if (b_4(dx = o_3[index] - aV) < 600000 && i_5[index] == 0 && j_6[index] != 4) {
                                boolean blocked = a(index, q_3[index] == 1 ? z(index) >> 2 : -(z(index) >> 2), 0, false, false);
                                boolean grounded = a(index, q_3[index] == 1 ? 1 : -1, 3, true, true);
                                if (!blocked && grounded) {
                                    if (j_6[index] == 0 || j_6[index] == 1) {
                                        a(index, (byte) 2);
                                    }
                                } else {
                                    // q_3 only ever holds 0 or 1 here, so 1 - q_3 flips the
                                    // direction.
                                    q_3[index] = 1 - q_3[index];
                                    a(index, (byte) 0);
                                }
                                // Movement is applied only when the direction did not change in
                                // this pass, so every turn costs one pass without a step.
                                int previousDirection = q_3[index];
                                int speed = 2;
                                int dy = p_3[index] - aW;
                                // Inside 300000 by 150000 it turns toward aV and uses speed 3,
                                // which is 6000 per pass instead of 4000.
                                if (b_4(dx) < 300000 && b_4(dy) < 150000) {
                                    if (dx < 0) {
                                        q_3[index] = 1;
                                    } else {
                                        q_3[index] = 0;
                                    }
                                    speed = 3;
                                } else {
                                    int patrol;
                                    // s_3 equal to -1 means no patrol range. Otherwise u_2 and v_2
                                    // give the column bounds at which the walker turns.
                                    if ((patrol = s_3[index]) != -1) {
                                        int column;
                                        if ((column = b_5(0, t(o_3[index]) / 32)) < u_2[patrol]) {
                                            q_3[index] = 1;
                                        }
                                        if (column > v_2[patrol]) {
                                            q_3[index] = 0;
                                        }
                                    }
                                }
                                if (previousDirection == q_3[index]) {
                                    o_3[index] += (q_3[index] == 1 ? 1 : -1) * 2000 * speed;
                                }
                                if (l_3(index)) {
                                    a(index, (byte) 1);
                                    // The countdown runs 15, 14, 13, 12, 11. At 11 it spawns a
                                    // type 27 object and jumps to 10. If the spawn returns -1, it
                                    // stays at 11 and retries on the next pass.
                                    i_5[index] = 15;
                                }
                            }
                            if (i_5[index] > 0) {
                                if (i_5[index] == 11) {
                                    int spawned;
                                    if ((spawned = a((byte) 27, o_3[index], p_3[index])) != -1) {
                                        q_3[spawned] = q_3[index];
                                        i_5[index] = 10;
                                    }
                                } else if (i_5[index] > 0) {
                                    i_5[index]--;
                                }
                            }
                            if (l_3(index) && !G_2 && b_17 == 1) {
                                f(o_3[index], p_3[index], 5, i_5[index]);
                                n_2(index);
                                e(o_3[index], p_3[index], 256, 5);
                            }
                            break;
                        }
                        case 6: {
                            int dx = o_3[index] - aV;
                            int dy = p_3[index] - aW;
                            int facing;
                            if (dx > 0) {
                                i_5[index] = 0;
                                facing = 0;
                            } else {
                                i_5[index] = 1;
                                facing = 1;
                            }
                            if (b_4(dx) < 330000 && b_4(dy) < 200000 && j_6[index] != 4) {
                                // q_3 is a reload counter. At 0 it fires a type 7 object 50000
                                // ahead and A/3 up, then reloads to 55.
                                if (q_3[index] < 1) {
                                    int spawned;
                                    if ((spawned = a((byte) 7, o_3[index] + (facing != 0 ? 50000 : -50000), p_3[index] - A(index) / 3))
                                            != -1) {
                                        q_3[spawned] = facing != 0 ? 25000 : -25000;
                                        r_3[spawned] = -2800;
                                    }
                                    a(index, (byte) 2);
                                    q_3[index] = 55;
                                } else if (q_3[index] < 13) {
                                    a(index, (byte) 1);
                                }
                                // Counts down only while the target is inside the range test, so
                                // the reload pauses outside it.
                                if (q_3[index] > 0) {
                                    q_3[index]--;
                                }
                                if (l_3(index)) {
                                    if (!G_2 && b_17 == 1) {
                                        f(o_3[index], p_3[index], 6, i_5[index]);
                                        n_2(index);
                                        e(o_3[index], p_3[index], 256, 5);
                                        break;
                                    }
                                    J();
                                }
                            }
                            break;
                        }
                        case 7: {
                            if (a(index, 0, 0, false, true)) {
                                if (i_5[index] == 0) {
                                    e(o_3[index], p_3[index], 256, 5);
                                }
                                i_5[index]++;
                            } else if (i_5[index] == 0) {
                                // The step is taken only before the first contact. r_3 grows by
                                // 375 per pass, so a start of -2800 turns downward after 8 passes.
                                o_3[index] += q_3[index];
                                p_3[index] += r_3[index];
                                r_3[index] += 375;
                                if (l_3(index)) {
                                    n_2(index);
                                    J();
                                }
                            }
                            // i_5 counts up from the first contact, so the object is removed on
                            // the pass it reaches 31.
                            if (i_5[index] > 30) {
                                n_2(index);
                            }
                            break;
                        }
                        case 8: {
                            int dx;
                            if (b_4(dx = o_3[index] - aV) <= 210000 && r_3[index] >= 4) {
                                // Scales |dx| to 0..1024. For example, dx = 105000 gives 512.
                                // Because |dx| is at most 210000, the shift stays below 2^28 and
                                // cannot overflow.
                                bu = (b_4(dx) << 10) / 210000;
                                if (m_3(h(t(o_3[index]) / 32, t(p_3[index]) / 32))) {
                                    r_3[index]--;
                                    e(o_3[index], p_3[index], 256, 5);
                                } else {
                                    o_3[index] += q_3[index];
                                }
                                // Only the first hit counts. i_5 = 1 blocks further hits, and s_3
                                // = 100 marks that a hit happened.
                                if (i_5[index] == 0) {
                                    for (int other = 0; other < 200; other++) {
                                        switch (h_6[other]) {
                                            case 5:
                                                if (d_8(index, other)) {
                                                    a(other, (byte) 4);
                                                    r_3[other]--;
                                                    if (r_3[other] < 1) {
                                                        f(o_3[other], p_3[other], 5, q_3[other]);
                                                        n_2(other);
                                                    }
                                                    i_5[index] = 1;
                                                    e(o_3[other], p_3[other], 256, 5);
                                                    s_3[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            case 6:
                                                if (d_8(index, other)) {
                                                    a(other, (byte) 4);
                                                    r_3[other]--;
                                                    if (r_3[other] < 1) {
                                                        f(o_3[other], p_3[other], 6, i_5[other]);
                                                        n_2(other);
                                                    }
                                                    i_5[index] = 1;
                                                    e(o_3[other], p_3[other], 256, 5);
                                                    s_3[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            case 19:
                                                if (d_8(index, other)) {
                                                    r_3[other]--;
                                                    if (r_3[other] < 1) {
                                                        n_2(other);
                                                        f(o_3[other], p_3[other], 19, i_5[other]);
                                                    }
                                                    i_5[index] = 1;
                                                    e(o_3[other], p_3[other], 256, 5);
                                                    s_3[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                break;
                            }
                            // Reached only when out of range or when r_3 has dropped below 4. From
                            // then on r_3 counts down to removal.
                            r_3[index]--;
                            if (r_3[index] < 1) {
                                n_2(index);
                            }
                            if (r_3[index] == 3 && s_3[index] != 100) {}
                            break;
                        }
                        case 11: {
                            // While i_5 is positive, it is a countdown that pauses under either
                            // condition below.
                            if (i_5[index] > 0) {
                                if (aW - p_3[index] >= 0 && bc <= 0 || !l_3(index) && i_5[index] >= 8) {
                                    break;
                                }
                                i_5[index]--;
                                // When the countdown ends, q_3 is passed to e_7 first and only
                                // then overwritten with al. From there, q_3 drives the same
                                // accelerating fall as type 2.
                                if (i_5[index] == 0) {
                                    e_7(0, q_3[index], r_3[index]);
                                    q_3[index] = al;
                                }
                                break;
                            }
                            if (a(index, 0, 0, false, true)) {
                                e(o_3[index], p_3[index] + (A(index) >> 1), 256, 7);
                                n_2(index);
                            }
                            p_3[index] += 3000 * (al - q_3[index]);
                            break;
                        }
                        case 16: {
                            // circles around its anchor point
                            int angle = u(al * 10) >> 10;
                            // The position is rebuilt from q_3, r_3 and s_3 every pass instead of
                            // accumulated, so the object cannot drift.
                            int centerX = q_3[index];
                            int centerY = r_3[index];
                            int radius = s_3[index];
                            o_3[index] = centerX + e(radius, u(angle) >> 4);
                            p_3[index] = centerY + e(radius, v(angle) >> 4);
                            if (l_3(index)) {
                                J();
                            }
                            break;
                        }
                        case 17: {
                            o_3[index] += (i_5[index] == 1 ? 1 : -1) * 3000;
                            int patrol;
                            if ((patrol = s_3[index]) != -1) {
                                // Column bounds are turned into x values half a column in. For
                                // example, column 4 gives 4 * 32 + 16 = 144.
                                int left = (u_2[patrol] << 5) + 16;
                                int right = (v_2[patrol] << 5) + 16;
                                int x;
                                if ((x = t(o_3[index])) < left) {
                                    i_5[index] = 1;
                                }
                                if (x > right) {
                                    i_5[index] = 0;
                                }
                            }
                            if (l_3(index)) {
                                J();
                            }
                            break;
                        }
                        case 18: {
                            int phase;
                            // Integer.MIN_VALUE means always active. Any other value offsets the
                            // 40-pass cycle by 3 passes per unit.
                            if ((phase = q_3[index]) != Integer.MIN_VALUE) {
                                // Java's % keeps the sign of the left operand, but a result of 0
                                // still marks exact multiples of 40, including negative ones.
                                if ((al - phase * 3) % 40 == 0) {
                                    r_3[index] = 7;
                                    i_5[index] = 1;
                                }
                            } else {
                                i_5[index] = 1;
                            }
                            if (i_5[index] == 1 && l_3(index)) {
                                J();
                            }
                            if (r_3[index] > 0) {
                                r_3[index]--;
                            }
                            // After a trigger, r_3 runs 6, 5, 4, 3, 2. The contact check comes
                            // before the clear, so the object is active for 5 passes in every 40.
                            if (r_3[index] < 3) {
                                i_5[index] = 0;
                            }
                            break;
                        }
                        case 19: {
                            int dx = o_3[index] - aV;
                            int dy = p_3[index] - aW;
                            int facing;
                            if (dx > 0) {
                                i_5[index] = 0;
                                facing = 0;
                            } else {
                                i_5[index] = 1;
                                facing = 1;
                            }
                            int minDistance = 120000;
                            // For example, |dx| = 200000 gives 10000. With H_2 this becomes 25000;
                            // without it, 4000, and the minimum distance rises to 300000.
                            int throwPower = b_4(o_3[index] - aV) / 20;
                            if (facing != 0 && c_11 == 1) {
                                if (H_2) {
                                    throwPower = throwPower * 5 / 2;
                                } else {
                                    throwPower = throwPower / 5 << 1;
                                    minDistance = minDistance * 5 / 2;
                                }
                            }
                            // Throws happen only between minDistance and 400000 horizontally, and
                            // within 300000 vertically.
                            if (b_4(dx) < 400000 && b_4(dx) > minDistance && b_4(dy) < 300000) {
                                if (q_3[index] < 25 && j_6[index] == 0) {
                                    a(index, (byte) 2);
                                }
                                if (q_3[index] < 1) {
                                    int spawned;
                                    if ((spawned = a((byte) 20, o_3[index], p_3[index] - (A(index) >> 1))) != -1) {
                                        // Unary minus binds before >>, so the left value is
                                        // (-u(180)) >> 4. That can differ by one from -(u(180) >>
                                        // 4).
                                        q_3[spawned] = facing != 0 ? u(180) >> 4 : -u(180) >> 4;
                                        r_3[spawned] = v(180) >> 4;
                                        q_3[spawned] = e(throwPower, q_3[spawned]);
                                        s_3[spawned] = 40;
                                        t_2[spawned] = 262144;
                                        i_5[spawned] = facing != 0 ? (byte) -128 : (byte) 127;
                                    }
                                    q_3[index] = 50;
                                    a(index, (byte) 1);
                                }
                                if (q_3[index] > 0) {
                                    q_3[index]--;
                                }
                            } else if (q_3[index] > 8) {
                                // Outside range the reload decays only down to 8, so a thrower
                                // that comes back into range fires within 8 passes.
                                q_3[index]--;
                            }
                            if (l_3(index)) {
                                if (!G_2 && b_17 == 1) {
                                    f(o_3[index], p_3[index], 19, i_5[index]);
                                    n_2(index);
                                    e(o_3[index], p_3[index], 256, 5);
                                    break;
                                }
                                J();
                            }
                            break;
                        }
                        case 20: {
                            o_3[index] += q_3[index];
                            // On a wall hit, the horizontal step is reversed, repeated to step
                            // back out, and halved.
                            if (q_3[index] < 0) {
                                if (m_3(h(t(o_3[index]) / 32, t(p_3[index]) / 32))) {
                                    q_3[index] = -q_3[index];
                                    o_3[index] += q_3[index];
                                    q_3[index] = q_3[index] >> 1;
                                    i_5[index] = (byte) h.b();
                                }
                            } else {
                                if (q_3[index] > 0 && m_3(h(t(o_3[index]) / 32, t(p_3[index]) / 32))) {
                                    q_3[index] = -q_3[index];
                                    o_3[index] += q_3[index];
                                    q_3[index] = q_3[index] >> 1;
                                    i_5[index] = (byte) h.b();
                                }
                            }
                            p_3[index] += r_3[index];
                            // Floor collision is tested only while moving down. Rising through a
                            // tile is not checked.
                            if (r_3[index] > 0) {
                                int column = t(o_3[index]) / 32;
                                int row = t(p_3[index]) / 32;
                                if (m_3(h(column, row))) {
                                    // A bounce slower than 5000 ends vertical motion.
                                    r_3[index] = -r_3[index];
                                    if (b_4(r_3[index]) < 5000) {
                                        r_3[index] = 0;
                                    }
                                    // Snaps to the top of the tile row. It uses half the reversed
                                    // speed, before the speed is quartered below.
                                    p_3[index] = s(row << 5) + (r_3[index] >> 1);
                                    // For example, falling at 12000 becomes -12000 and then -3000.
                                    // Horizontal speed keeps three quarters, so 8000 becomes 6000.
                                    r_3[index] = r_3[index] >> 2;
                                    q_3[index] -= q_3[index] >> 2;
                                    i_5[index] = (byte) h.b();
                                }
                            }
                            // Gravity is added on every pass, bounce or not.
                            r_3[index] += 1500;
                            // fuse burnt out: explode and damage everything close by
                            if (s_3[index] < 0) {
                                if (e(aV, aW, index) < 80000) {
                                    J();
                                }
                                for (int other = 0; other < 200; other++) {
                                    if (h_6[other] != -1) {
                                        switch (h_6[other]) {
                                            case 5:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    f(o_3[other], p_3[other], 5, q_3[other]);
                                                    n_2(other);
                                                }
                                                break;
                                            case 6:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    f(o_3[other], p_3[other], 6, i_5[other]);
                                                    n_2(other);
                                                }
                                                break;
                                            case 17:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    n_2(other);
                                                }
                                                break;
                                            case 19:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    f(o_3[other], p_3[other], 19, i_5[other]);
                                                    n_2(other);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                int spawned;
                                if ((spawned = a((byte) 21, o_3[index], p_3[index])) != -1) {
                                    r_3[spawned] = q_2();
                                    ao = a(ao + (-100000 + d_2(200000)), aj, as);
                                }
                                n_2(index);
                            }
                            s_3[index]--;
                            break;
                        }
                        case 27: {
                            int direction = q_3[index] == 0 ? -1 : 1;
                            // A zero r_3 means the start x is not yet recorded. An object that
                            // really starts at x = 0 records it again on the next pass.
                            if (r_3[index] == 0) {
                                r_3[index] = o_3[index];
                            }
                            o_3[index] += direction * 10000;
                            if (l_3(index)) {
                                n_2(index);
                                J();
                            }
                            // At 10000 per pass, the distance passes 50000 on the sixth pass,
                            // which removes the object.
                            if (b_4(r_3[index] - o_3[index]) > 50000) {
                                n_2(index);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    int objectX = t(o_3[index]);
                    int cameraX = t(an);
                    boolean visible;
                    // The half-extents of ac and ad are widened by 192 on each side. For example,
                    // with ac = 240, an object counts as visible within 312 of t(an).
                    if (objectX + 192 > cameraX - (ac >> 1) && objectX - 192 < cameraX + (ac >> 1)) {
                        int objectY = t(p_3[index]);
                        int cameraY = t(ao);
                        if (objectY + 192 > cameraY - (ad >> 1) && objectY - 192 < cameraY + (ad >> 1)) {
                            visible = true;
                        } else {
                            visible = false;
                        }
                    } else {
                        visible = false;
                    }
                    d_8[index] = visible;
                }
            }
        }
    }
}
