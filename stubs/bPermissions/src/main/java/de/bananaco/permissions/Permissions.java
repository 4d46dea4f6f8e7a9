package de.bananaco.permissions;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the bPermissions plug-in: only its presence is used; checks go through the server. */
public class Permissions extends JavaPlugin {
}
