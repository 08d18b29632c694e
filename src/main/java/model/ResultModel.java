/*
 * A mutable holder of a generation counter starting at 0, a Future and a debug flag.
 */
package model;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class ResultModel {
    public final AtomicInteger generation = new AtomicInteger(0);
    public Future future;
    public boolean debug;
}
