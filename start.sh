#!/bin/sh
# Starts the abstract modeller on Equinox from what `mvn package` put in target/.
# Usage: ./start.sh [workspace folder]   (default: target/workspace)
WS=$(realpath -m "${1:-$(dirname "$0")/target/workspace}")
T=$(realpath "$(dirname "$0")/target")
B=
for j in "$T"/bundles/*.jar "$T"/abstractmodeller-*.jar; do
	case ${j##*/} in
	org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
	org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*|org.apache.aries.spifly.dynamic.bundle-*) s=@2:start ;;
	org.eclipse.core.runtime-*) s=@start ;;
	*) s= ;;
	esac
	B="$B${B:+,}reference:file:$j$s"
done
mkdir -p "$T/configuration"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=ics.eaat.abstractmodeller.application\n' \
	"$B" > "$T/configuration/config.ini"
exec java -Dosgi.framework=file:"$(ls "$T"/bundles/org.eclipse.osgi-*.jar)" -jar "$(ls "$T"/bundles/org.eclipse.equinox.launcher-*.jar)" \
	-install "$T" -configuration "$T/configuration" -data "$WS" -consoleLog -clean
