/*
 * Singleton function reference to SourceIterable.iterator(). Invoking it rejects a null argument
 * through checkNotNullParameter and returns that object's iterator, so it can be passed wherever a
 * Function1 is expected.
 */
package app.lambda;

import kotlin.jvm.functions.Function1;

import runtime.ChecksKt;
import runtime.MemberReference;

public final class IteratorReference extends MemberReference implements Function1 {
    public static final IteratorReference INSTANCE = new IteratorReference(SourceIterable.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

    public IteratorReference(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public final Object invoke(Object obj) {
        SourceIterable p0 = (SourceIterable) obj;
        ChecksKt.checkNotNullParameter(p0, "p0");
        return p0.iterator();
    }
}
