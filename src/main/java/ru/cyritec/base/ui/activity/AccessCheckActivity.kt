/*
 * Declares an empty marker interface; implementing types gain no members from it.
 */
package ru.cyritec.base.ui.activity

interface AccessCheckActivity
