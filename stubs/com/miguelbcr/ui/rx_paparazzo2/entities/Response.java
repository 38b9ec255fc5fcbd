// Stand-in for the RxPaparazzo file-picking library, written for this app's calls.
package com.miguelbcr.ui.rx_paparazzo2.entities;

/**
 * The result of a pick: the picker's result code and, when it is RESULT_OK, the picked file.
 */
public class Response<T, D> {
    private final T targetUI;
    private final D data;
    private final int resultCode;

    public Response(T targetUI, D data, int resultCode) {
        this.targetUI = targetUI;
        this.data = data;
        this.resultCode = resultCode;
    }

    public T targetUI() {
        return targetUI;
    }

    public D data() {
        return data;
    }

    public int resultCode() {
        return resultCode;
    }
}
