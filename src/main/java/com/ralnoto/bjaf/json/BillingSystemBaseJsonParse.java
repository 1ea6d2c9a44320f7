package com.ralnoto.bjaf.json;

/**
 * Head of the billing system's (bjc) answers. It carries the same result and error_code as
 * BaseJsonParse, so it adds nothing of its own.
 */
public class BillingSystemBaseJsonParse extends BaseJsonParse {
}
