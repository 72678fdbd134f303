/*
 * Orders table address items alphabetically, ignoring case, by address2 when it holds non-blank
 * text and by address1 otherwise.
 */
package com.sytevo.emerchant.utils.sort;

import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.utils.StringUtil;

import java.util.Comparator;
import java.util.Objects;

public class EntityLandmarkCompare implements Comparator<TableAddressItem> {

    @Override
    public int compare(TableAddressItem lhs, TableAddressItem rhs) {
        // An address2 of "  " with an address1 of "Lobby" yields "Lobby". address1 is used even
        // when it is null or blank itself.
        String firstEntity = !StringUtil.isNullOrBlank(lhs.tableAddress.attributes.address2) ? lhs.tableAddress.attributes.address2 : lhs.tableAddress.attributes.address1;
        // The right-hand item uses the same fallback, so both sides compare like for like.
        String secondEntity = !StringUtil.isNullOrBlank(rhs.tableAddress.attributes.address2) ? rhs.tableAddress.attributes.address2 : rhs.tableAddress.attributes.address1;

        // A branch with neither address sorts first.
        return Objects.toString(firstEntity, "").compareToIgnoreCase(Objects.toString(secondEntity, ""));
    }

    @Override
    public boolean equals(Object object) {
        return false;
    }
}
