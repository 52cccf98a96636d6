package ads.shaded.common.math;

import com.google.common.annotations.GwtCompatible;

import java.math.RoundingMode;
import java.util.Objects;

@GwtCompatible
public final class IntRounding {
  /**
   * Returns p / q rounded as mode says. Throws ArithmeticException when q is 0, or when mode is
   * UNNECESSARY and q does not divide p.
   */
  public static int divide(int p, int q, RoundingMode mode) {
    Objects.requireNonNull(mode);
    if (q == 0) {
      throw new ArithmeticException("/ by zero");
    }
    int div = p / q;
    int rem = p - q * div; // equal to p % q

    if (rem == 0) {
      return div;
    }

    /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
     * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
     * p / q.
     *
     * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
     */
    int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
    boolean increment;
    switch (mode) {
      case UNNECESSARY:
        if (rem != 0) {
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
        increment = false;
        break;
      case DOWN:
        increment = false;
        break;
      case UP:
        increment = true;
        break;
      case CEILING:
        increment = signum > 0;
        break;
      case FLOOR:
        increment = signum < 0;
        break;
      case HALF_EVEN:
      case HALF_DOWN:
      case HALF_UP:
        int absRem = Math.abs(rem);
        int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
        // subtracting two nonnegative ints can't overflow
        // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
        if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
          // A tie moves away from zero under HALF_UP. Under HALF_EVEN it moves only when div is
          // odd: 5 / 2 gives 2, and 7 / 2 gives 4. HALF_DOWN keeps div.
          increment = (mode == RoundingMode.HALF_UP)
              | ((mode == RoundingMode.HALF_EVEN) & ((div & 1) != 0));
        } else {
          increment = cmpRemToHalfDivisor > 0; // closer to the UP value
        }
        break;
      default:
        throw new AssertionError();
    }
    // Adding signum moves the result away from zero, which is one step down when the quotient is
    // negative: -7 / 2 under FLOOR goes from -3 to -4.
    return increment ? div + signum : div;
  }
  
  /**
   * Requires x > 0. UNNECESSARY also requires x to be a power of two.
   */
  public static int log2(int x, RoundingMode mode) {
	    if (x <= 0) {
	      throw new IllegalArgumentException("x (" + x + ") must be > 0");
	    }
	    switch (mode) {
	      case UNNECESSARY:
	        // x must be a power of two
	        if (!(x > 0 & (x & (x - 1)) == 0)) {
	          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
	        }
	        // fall through
	      case DOWN:
	      case FLOOR:
	        // Example: x = 8 has 28 leading zeros, so the result is 31 - 28 = 3.
	        return (Integer.SIZE - 1) - Integer.numberOfLeadingZeros(x);

	      case UP:
	      case CEILING:
	        // Example: for x = 5, x - 1 = 4 has 29 leading zeros, so the result is 3. For x = 1, x
	        // - 1 = 0 has 32 leading zeros, so the result is 0.
	        return Integer.SIZE - Integer.numberOfLeadingZeros(x - 1);

	      case HALF_DOWN:
	      case HALF_UP:
	      case HALF_EVEN:
	        // Since sqrt(2) is irrational, log2(x) - logFloor cannot be exactly 0.5
	       
	        int leadingZeros = Integer.numberOfLeadingZeros(x);
	        int cmp = 0xB504F333 >>> leadingZeros;
	        // floor(2^(logFloor + 0.5))
	        int logFloor = (Integer.SIZE - 1) - leadingZeros;
	        // adds 1 when x lies above the half-way mark
	        return logFloor + ((cmp - x) >>> (Integer.SIZE - 1));

	      default:
	        throw new AssertionError();
	    }
	  }
  
}
