/*
 * Interface Preferences implements; it declares no members itself.
 */
package ru.brirolor.preferences

interface IPreferences
