package dataGeneral;

import DataStructure.Input_Data;

import comon.EQflag;

/**
 * Magnitude in dB of an input's high-pass and low-pass filters at each EQflag.FREQ241 point, for
 * InputEQLine's curve. Filter 0 Linkwitz-Riley, 1 Bessel, 2 Butterworth; slope 0..7 is 6..48 dB/oct
 * (order 1..8), 8 is off and gives 0 dB everywhere.
 */
public class EQAlgorithmUtil {

    public static double[] UpdateInputHPF(Input_Data data) {
        return response(data.h_freq, data.h_filter, data.h_level, true);
    }

    public static double[] UpdateInputLPF(Input_Data data) {
        return response(data.l_freq, data.l_filter, data.l_level, false);
    }

    private static double[] response(int freq, int filter, int slope, boolean highPass) {
        double[] db = new double[EQflag.FREQ241.length];
        if (slope < 0 || slope > 7) {
            return db;
        }
        int order = slope + 1;
        double scale = filter == 1 ? besselCutoff(order) : 1;
        for (int i = 0; i < db.length; i++) {
            // A high-pass is the low-pass prototype at fc/f.
            double x = highPass ? freq / EQflag.FREQ241[i] : EQflag.FREQ241[i] / freq;
            if (filter == 0) {
                // Linkwitz-Riley: a squared Butterworth of half the order, -6 dB at fc.
                db[i] = -20 * Math.log10(1 + Math.pow(x, order));
            } else if (filter == 1) {
                db[i] = 20 * Math.log10(bessel(order, x * scale));
            } else {
                db[i] = -10 * Math.log10(1 + Math.pow(x, 2 * order));
            }
        }
        return db;
    }

    /** |H(jw)| of the Bessel low-pass of order n with unit group delay. */
    private static double bessel(int n, double w) {
        double re = 0, im = 0, a0 = 0;
        for (int k = 0; k <= n; k++) {
            // a_k = (2n-k)! / (2^(n-k) k! (n-k)!)
            double a = factorial(2 * n - k) / (Math.pow(2, n - k) * factorial(k) * factorial(n - k));
            if (k == 0) {
                a0 = a;
            }
            double t = a * Math.pow(w, k);
            switch (k % 4) {
                case 0: re += t; break;
                case 1: im += t; break;
                case 2: re -= t; break;
                default: im -= t; break;
            }
        }
        return a0 / Math.hypot(re, im);
    }

    /** The frequency at which the unit-delay Bessel of order n is 3 dB down, so fc is the -3 dB point. */
    private static double besselCutoff(int n) {
        double lo = 0.01, hi = 20;
        for (int i = 0; i < 60; i++) {
            double mid = (lo + hi) / 2;
            if (bessel(n, mid) > Math.sqrt(0.5)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return (lo + hi) / 2;
    }

    private static double factorial(int n) {
        double f = 1;
        for (int i = 2; i <= n; i++) {
            f *= i;
        }
        return f;
    }
}
