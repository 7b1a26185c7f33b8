#!/usr/bin/env bash
# Starts PostgreSQL and the Parse Server (port 1337, mount /parse) that the app registers users on.
# Installs what is missing first; running it again while the server runs does no harm.
set -e
cd "$(dirname "$0")"
command -v pg_ctlcluster >/dev/null || { apt-get update -qq; apt-get install -y -qq postgresql; }
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund
pg_lsclusters -h | grep -q online || pg_ctlcluster "$(pg_lsclusters -h | cut -d' ' -f1 | head -1)" main start
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='parse'")" = 1 ] || sql "CREATE DATABASE parse OWNER parse"
health() { curl -s http://localhost:1337/parse/health | grep -q ok; }
health || nohup node_modules/.bin/parse-server --appId malayalam-bible --clientKey malayalam-bible-client \
  --masterKey malayalam-bible-master --databaseURI postgres://parse:parse@localhost:5432/parse \
  --port 1337 --mountPath /parse > parse-server.log 2>&1 &
for i in $(seq 60); do health && exit 0; sleep 1; done
cat parse-server.log; exit 1
