#!/usr/bin/env bash
# Starts the hail server stand-in on 127.0.0.1:8088 and the NES MIDlet in MicroEmulator, building
# the jar first if needed. Arguments go to the server, e.g. ./start.sh --delay 20 --version 1.0.1
set -e
cd "$(dirname "$0")"
[ -f target/nes.jar ] || mvn -q -B package -DskipTests
java stubs/hail-server/HailServer.java --port 8088 --vessels stubs/hail-server/vessels.txt "$@" &
server=$!
trap 'kill $server' EXIT
until (echo > /dev/tcp/127.0.0.1/8088) 2>/dev/null; do sleep 0.2; done
java -cp ~/.m2/repository/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar:target/nes.jar \
	org.microemu.app.Main com.torrinex.nes.MainMidlet --propertiesjad nes.jad --quit
