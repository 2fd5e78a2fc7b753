/*
 * Lets a Kotlin Function1 be registered as a LiveData Observer. Each change is passed straight to
 * the wrapped function. Equality and hash are taken from the wrapped function alone, so a second
 * wrapper built around the same function compares equal and hashes the same as the first. Any
 * lookup by equality, such as removing an observer with a fresh wrapper, therefore finds the
 * registered one.
 */
package app.titles;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a Function1 as a LiveData Observer and exposes it through FunctionAdapter. The kind
 * never changes behaviour: every branch of every method does the same thing, and kind only tells
 * instances apart.
 */
public final class DelegatingObserver implements Observer, FunctionAdapter {
    /**
     * Any int is accepted. Values 0 to 13 have their own branches and every other value takes the
     * default branch, with the same outcome in every method.
     */
    public final int kind;
    /**
     * Must not be null: onChanged calls invoke on it and hashCode calls hashCode on it, and both
     * would throw NullPointerException.
     */
    public final Function1 delegate;

    /**
     * The delegate is stored as given and never replaced, so the hash stays fixed for the
     * wrapper's whole life.
     */
    public DelegatingObserver(Function1 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // FunctionAdapter
    public final kotlin.Function getFunctionDelegate() {
        // equals on another wrapper calls this method to get that wrapper's function, so it must
        // return the same delegate that hashCode uses.
        switch (this.kind) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            case 2:
                return this.delegate;
            case 3:
                return this.delegate;
            case 4:
                return this.delegate;
            case 5:
                return this.delegate;
            case 6:
                return this.delegate;
            case 7:
                return this.delegate;
            case 8:
                return this.delegate;
            case 9:
                return this.delegate;
            case 10:
                return this.delegate;
            case 11:
                return this.delegate;
            case 12:
                return this.delegate;
            case 13:
                return this.delegate;
            // Kinds outside 0 to 13, negative ones included, return the same delegate here.
            default:
                return this.delegate;
        }
    }

    /**
     * Every value is handed to delegate.invoke unchanged. Null values are passed on too, because there
     * is no check here.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Nothing is filtered or transformed, so a value delivered twice by the LiveData reaches
        // the function twice.
        switch (this.kind) {
            case 0:
                this.delegate.invoke(value);
                return;
            case 1:
                this.delegate.invoke(value);
                return;
            case 2:
                this.delegate.invoke(value);
                return;
            case 3:
                this.delegate.invoke(value);
                return;
            case 4:
                this.delegate.invoke(value);
                return;
            case 5:
                this.delegate.invoke(value);
                return;
            case 6:
                this.delegate.invoke(value);
                return;
            case 7:
                this.delegate.invoke(value);
                return;
            case 8:
                this.delegate.invoke(value);
                return;
            case 9:
                this.delegate.invoke(value);
                return;
            case 10:
                this.delegate.invoke(value);
                return;
            case 11:
                this.delegate.invoke(value);
                return;
            case 12:
                this.delegate.invoke(value);
                return;
            case 13:
                this.delegate.invoke(value);
                return;
            default:
                this.delegate.invoke(value);
                return;
        }
    }

    /**
     * The wrapper equals any object that is both an Observer and a FunctionAdapter whose delegate matches
     * this one under Intrinsics.areEqual. The kind is ignored, so wrappers with different kinds around the
     * same delegate are equal. Objects of other types never match.
     */
    public final boolean equals(Object other) {
        // same is set in every branch that breaks out of the switch; every other path has already
        // returned false.
        boolean same;
        kotlin.Function otherDelegate;
        switch (this.kind) {
            case 0:
                // instanceof is false for null, so equals(null) returns false. The other object
                // need not be a DelegatingObserver: any Observer that is also a FunctionAdapter is
                // compared by its function.
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    // Intrinsics.areEqual is true when both functions are null; otherwise it calls
                    // equals on this delegate. For example, wrappers of kind 3 and kind 7 around
                    // the same function f compare equal, because both sides yield f.
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 1:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 2:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 3:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 4:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 5:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 6:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 7:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 8:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 9:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 10:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 11:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 12:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            case 13:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
            // As in the numbered cases, a plain Observer that is not a FunctionAdapter returns
            // false here.
            default:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    otherDelegate = ((FunctionAdapter) other).getFunctionDelegate();
                    same = Intrinsics.areEqual(this.delegate, otherDelegate);
                    break;
                } else {
                    return false;
                }
        }
        // For example, two wrappers around two separately created lambdas return false unless
        // those lambdas' own equals says otherwise.
        return same;
    }

    /**
     * Follows the rule that equal objects have equal hashes: equal wrappers share a delegate under
     * equals, so delegate.hashCode gives them the same value, and kind is left out just as in
     * equals.
     */
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.delegate.hashCode();
            case 1:
                return this.delegate.hashCode();
            case 2:
                return this.delegate.hashCode();
            case 3:
                return this.delegate.hashCode();
            case 4:
                return this.delegate.hashCode();
            case 5:
                return this.delegate.hashCode();
            case 6:
                return this.delegate.hashCode();
            case 7:
                return this.delegate.hashCode();
            case 8:
                return this.delegate.hashCode();
            case 9:
                return this.delegate.hashCode();
            case 10:
                return this.delegate.hashCode();
            case 11:
                return this.delegate.hashCode();
            case 12:
                return this.delegate.hashCode();
            case 13:
                return this.delegate.hashCode();
            // The default branch hashes the same way, so a kind above 13 never changes where a
            // wrapper lands in a hash table.
            default:
                return this.delegate.hashCode();
        }
    }
}
