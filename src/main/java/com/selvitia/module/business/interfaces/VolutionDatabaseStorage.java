/*
 * Persistence for one device family, with Realm callbacks for deletes. Writes take the family's
 * own device type, while reads return base VolutionDevice objects so devices from different
 * components can be merged into one list.
 */
package com.selvitia.module.business.interfaces;

import com.selvitia.module.business.models.VolutionDevice;

import io.realm.Realm;

import java.util.List;

public interface VolutionDatabaseStorage<T extends VolutionDevice> {

    void writeAddedDevice(T device);

    List<VolutionDevice> readAddedDevices();

    void deleteAddedDevice(String deviceNodeId, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError);

    void destroy();

    void updateDisplayName(String nodeId, String displayName);
}
