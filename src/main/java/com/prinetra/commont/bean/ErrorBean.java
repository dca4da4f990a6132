package com.prinetra.commont.bean;

/**
 * A result that stands for a failed request; the pay screen treats it as a failure whatever it
 * reports.
 */
public class ErrorBean extends Base_Bean {
}
