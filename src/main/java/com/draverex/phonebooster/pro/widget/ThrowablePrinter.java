/*
 * RxJava consumer that prints the stack trace of a received Throwable, so it can serve as an error
 * handler. The four shared instances hold indices 0 to 3, and all four branches do the same thing.
 */
package com.draverex.phonebooster.pro.widget;

import io.reactivex.functions.Consumer;

public final class ThrowablePrinter<T> implements Consumer<Object> {

    public static final ThrowablePrinter ZERO = new ThrowablePrinter(0);
    public static final ThrowablePrinter ONE = new ThrowablePrinter(1);
    public static final ThrowablePrinter TWO = new ThrowablePrinter(2);
    public static final ThrowablePrinter THREE = new ThrowablePrinter(3);
    public final int index;


    public ThrowablePrinter(int pos){
        this.index = pos;
    }



    /**
     * The argument is cast to Throwable, so any other object raises ClassCastException. An index
     * outside 0–3 throws NullPointerException through throw null.
     */
    @Override public final void accept(Object obj) {
        switch(this.index){
            case 0 : {
                ((Throwable)obj).printStackTrace();
                return;
            }
            case 1 : {
                ((Throwable)obj).printStackTrace();
                return;
            }
            case 2 : {
                ((Throwable)obj).printStackTrace();
                return;
            }
            case 3 : {
                ((Throwable)obj).printStackTrace();
                return;
            }
            default : {
                throw null;
            }
        }
    }
}
