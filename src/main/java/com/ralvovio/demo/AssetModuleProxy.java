/*
 * Proxy for a remote binder service that packs each asset pack request into a parcel and sends it
 * as a one-way call. Each method gets a parcel from the base class, writes a string, then one or
 * two bundles or a typed list, then the callback binder, and passes the parcel on with its own
 * transaction code. The remote side reads fields in the same order, so the order of writes is part
 * of the protocol.
 */
package com.ralvovio.demo;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder proxy that marshals asset module requests into parcels and sends them
 * to the remote service under fixed transaction codes.
 */
public final class AssetModuleProxy extends BinderProxy implements AssetModuleService {
  AssetModuleProxy(IBinder iBinder) {
    // The descriptor string names the interface, and the base class keeps it with the binder for
    // the calls below.
    super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void getPackStates(String str, List<Bundle> list, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException {
    // This call sends a typed list of bundles where the others send bundles, and it uses code 14.
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    parcel.writeTypedList(list);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    // Each method uses its own code, and the receiver picks the handler by that code, so a changed
    // code sends the request to another handler.
    sendTransaction(14, parcel);
  }

  @Override
  public final void requestDownload(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeBundle(parcel, bundle2);
    // The callback goes last in every method, after all data arguments.
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    sendTransaction(9, parcel);
  }

  @Override
  public final void cancelDownload(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeBundle(parcel, bundle2);
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    // The layout matches requestDownload and only the code differs.
    sendTransaction(11, parcel);
  }

  @Override
  public final void getChunkFileDescriptor(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeBundle(parcel, bundle2);
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    sendTransaction(7, parcel);
  }

  @Override
  public final void removePack(String str, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    // removePack and requestPackStates send just one bundle, so the receiver must read one bundle
    // before the callback.
    sendTransaction(5, parcel);
  }

  @Override
  public final void requestPackStates(String str, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    sendTransaction(10, parcel);
  }

  @Override
  public final void notifySessionFailed(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeBundle(parcel, bundle);
    ParcelUtils.writeBundle(parcel, bundle2);
    ParcelUtils.writeInterface(parcel, assetPackCallback);
    sendTransaction(6, parcel);
  }

}
