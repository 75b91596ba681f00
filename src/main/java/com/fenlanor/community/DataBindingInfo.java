/*
 * Marker class carrying @BindingBuildInfo for the data binding build; it has no members.
 */
package com.fenlanor.community;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

}
