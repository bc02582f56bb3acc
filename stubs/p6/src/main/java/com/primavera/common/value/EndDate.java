// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.common.value;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class EndDate extends Date {
    public EndDate(Date date) {
        super(date.getTime());
    }

    public EndDate(long time) {
        super(time);
    }

    public LocalDate toLocalDate() {
        return toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
