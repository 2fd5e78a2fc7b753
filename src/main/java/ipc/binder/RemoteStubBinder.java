/*
 * Base class for a Binder that is its own IInterface: it attaches itself under a descriptor and
 * routes incoming transactions to onCustomTransact, which subclasses override and which returns
 * false here.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStubBinder extends Binder implements IInterface {
    public RemoteStubBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // LAST_CALL_TRANSACTION (0x00FFFFFF) is the last user transaction code. Higher codes get Binder's
        // default handling first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Calls in the user range must carry the matching interface token, or enforceInterface
            // throws SecurityException before any subclass code runs.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reached for user codes and for system codes that Binder did not handle; flags are not
        // passed on.
        return onCustomTransact(code, data, reply);
    }

    public boolean onCustomTransact(int code, Parcel data, Parcel reply){
        return false;
    }
}
