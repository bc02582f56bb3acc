// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class BeginDate extends Date {
    public BeginDate(Date date) {
        super(date.getTime());
    }

    public BeginDate(long time) {
        super(time);
    }

    public LocalDate toLocalDate() {
        return toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
