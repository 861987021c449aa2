/*
 * Orders BankBean objects by their String sort key, placing beans with a null key before all
 * others and treating two null keys as equal.
 */
package com.dallanex.quickpay.cardselect;

import com.dallanex.quickpay.bean.BankBean;

import java.util.Comparator;

public class ItemComparator implements Comparator {
    public int compareItems(BankBean a, BankBean b) {
        // Example: keys null, "B", "A" sort to null, "A", "B".
        if( isNull(a.getSortKey()) && isNull(b.getSortKey())) {
            return 0;
        }
        
        if( isNull(a.getSortKey()) ) {
            return -1;
        }
        
        if( isNull(b.getSortKey()) ) {
            return 1;
        }
        return a.getSortKey().compareTo(b.getSortKey());
    }
    
    private boolean isNull(String s) {
        return s == null;
    }
    
    @Override
    public int compare(Object o1,Object o2) {
        return compareItems((BankBean)o1,(BankBean)o2);
    }
}
