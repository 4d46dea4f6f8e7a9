package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the PermissionsEx plug-in: only its presence is used; lookups go through "Permissions". */
public class PermissionsEx extends JavaPlugin {
}
