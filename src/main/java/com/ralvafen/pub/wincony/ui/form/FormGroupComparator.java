/*
 * Orders form-group models by ascending sequence and reads a null sequence as 0. For example, a
 * group with sequence 3 against one without gives 3 - 0 = 3, so the unsequenced group sorts first.
 */
package com.ralvafen.pub.wincony.ui.form;

import com.ralvafen.pub.wincony.ui.model.WcFormGroup;

import java.util.Comparator;

public class FormGroupComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    WcFormGroup formGroup1 = (WcFormGroup) o1;
    WcFormGroup formGroup2 = (WcFormGroup) o2;
    int s1 = 0, s2 = 0;
    Integer sequence1 = formGroup1.getSequence();
    Integer sequence2 = formGroup2.getSequence();
    if (sequence1 != null) {
      s1 = sequence1.intValue();
    }
    if (sequence2 != null) {
      s2 = sequence2.intValue();
    }
    return s1 - s2;
  }
}
