/*
 * Wraps the per-property bean that rooms use in their property lists; the outer class itself holds
 * no fields.
 */
package com.tuya.reactnativesweeper.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * The properties the panel shows on a room of the map.
 */
public class RoomPropertyPanelBean implements Serializable {

    /**
     * One property: its type ("uri" for an icon to download, else text) and value.
     */
    public static class RoomPropertyBean implements Serializable {
        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Two properties are equal when both the type and the value match, nulls included, so
         * lists of them compare by content; e.g. two ("uri", null) entries are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof RoomPropertyBean)) {
                return false;
            }
            RoomPropertyBean other = (RoomPropertyBean) o;
            return Objects.equals(propertyType, other.propertyType) && Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, which HashSet and HashMap need of equal
            // objects.
            return Objects.hash(propertyType, value);
        }
    }
}
