/*
 * Lazy mapped view of a SourceIterable: it keeps the source and a transformer, and each iterator()
 * call builds a fresh TransformingIterator over this object.
 */
package app.lambda;

import iterators.TransformingIterator;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import runtime.ChecksKt;

public final class TransformingIterable implements SourceIterable {
    public final SourceIterable sequence;
    public final Function1 transformer;

    public TransformingIterable(SourceIterable sequence, Function1 transformer) {
        // Only transformer is null-checked; sequence is stored as given.
        ChecksKt.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
