package com.syteno.stencil.event.type;

/**
 * The user's personal details (name, picture) changed.
 */
public class PersonalInfoEventModel {
}
