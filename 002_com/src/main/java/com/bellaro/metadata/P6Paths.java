package com.bellaro.metadata;

public class P6Paths extends com.bellaro.p6.P6Session {}
