package com.mellaro.absservice.permission.bean;

/**
 * The explanation dialog shown for one permission; PermissionHelper keys these by permission name
 * and hands them to its PermissionRequestCallback.
 */
public class PermissionDialogModel {
}
