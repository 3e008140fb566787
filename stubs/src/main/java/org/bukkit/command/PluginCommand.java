// Stands in for Paper's API.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public void execute(CommandSender sender, String label, String[] args) {
        // Skips Bukkit's permission test before calling the executor.
        if (!executor.onCommand(sender, this, label, args) && !usage.isEmpty()) sender.sendMessage(usage.replace("<command>", label));
    }
}
