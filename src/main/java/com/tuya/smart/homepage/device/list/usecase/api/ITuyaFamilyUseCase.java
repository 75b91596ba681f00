/*
 * Called with the id of the newly chosen family.
 */
package com.tuya.smart.homepage.device.list.usecase.api;

/**
 * The device list's side of a family change.
 */
public interface ITuyaFamilyUseCase {
    void shiftFamily(long familyId);
}
