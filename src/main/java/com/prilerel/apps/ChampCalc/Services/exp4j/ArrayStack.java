/*
 * Holds a last-in-first-out stack of BigComplex values on a growable array. idx marks the top slot
 * and is -1 when empty, so size is idx+1, and peek and pop throw EmptyStackException on an empty
 * stack.
 */
package com.prilerel.apps.ChampCalc.Services.exp4j;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

import java.util.EmptyStackException;

class ArrayStack {

    private BigComplex[] data;
    private int idx;

    ArrayStack() {
        this(5); // Use 5 element default size
    }

    ArrayStack(int size) {
        if (size <= 0) throw new IllegalArgumentException("Invalid stack array size!");
        this.data = new BigComplex[size];
        this.idx = -1;
    }

    boolean isEmpty() {
        return (this.idx == -1);
    }

    BigComplex peek() {
        if (idx == -1) throw new EmptyStackException();
        return data[idx];
    }

    BigComplex pop() {
        if (idx == -1) throw new EmptyStackException();
        return data[idx--];
    }

    void push(BigComplex value) {
        if((idx + 1) == data.length) {
            // The array grows by 20% plus one, so even a size-1 array grows. For example, 5 slots
            // become 7, then 7 become 9.
            BigComplex[] temp = new BigComplex[(int)(data.length * 1.2) + 1];
            System.arraycopy(data, 0, temp, 0, data.length);
            data = temp;
        }
        data[++idx] = value;
    }

    int size() {
        return idx + 1;
    }
}
