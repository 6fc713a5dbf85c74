<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>TestNG Trend Report</title>
</head>
<body>
<h2>Trend</h2>
<table border="1" id="trend">
<tr><th>Run</th><th>Pass</th><th>Failure</th><th>Skipped</th><th>Total</th></tr>
</table>
<h2>Devices of the latest run</h2>
<table border="1" id="devices">
<tr><th>Device</th><th>UDID</th><th>Report</th></tr>
</table>
<h2>Platforms</h2>
<table border="1">
<tr><th>android</th><th>ios</th></tr>
<tr><td>#android#</td><td>#ios#</td></tr>
</table>
<script>
var pass = #pass_data#, failure = #failure_data#, skipped = #skipped_data#, total = #total_data#;
var devices = #devices#;
function addRow(id, cells) {
	var row = document.getElementById(id).insertRow(-1);
	cells.forEach(function (cell) { row.insertCell(-1).appendChild(cell.nodeType ? cell : document.createTextNode(cell)); });
}
pass.forEach(function (point, i) {
	addRow("trend", [new Date(point[0]).toLocaleString(), point[1], failure[i][1], skipped[i][1], total[i][1]]);
});
devices.forEach(function (device) {
	var link = document.createElement("a");
	link.href = device.url;
	link.textContent = device.url;
	addRow("devices", [device.deviceName, device.udid, link]);
});
</script>
</body>
</html>
