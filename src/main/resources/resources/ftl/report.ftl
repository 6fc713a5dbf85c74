<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>TestNG Report</title>
</head>
<body>
<h2>Results</h2>
<table border="1">
<tr><th>Total</th><th>Passed</th><th>Failed</th><th>Errors</th><th>Skipped</th><th>Time</th></tr>
<tr><td>#testNgResults.Total</td><td>#testNgResults.Passed</td><td>#testNgResults.Failed</td><td>#testNgResults.Errors</td><td>#testNgResults.Skipped</td><td>#testNgResults.Time</td></tr>
</table>
<h2>Suites</h2>
<table border="1">
<tr><th>Suite</th><th>Passes</th><th>Failures</th><th>Errors</th><th>Skipped</th><th>Time</th></tr>
#TestNgSuiteStatistics
</table>
<h2>Failed tests</h2>
<table border="1">
<tr><th>Test</th><th>Class</th><th>Method</th></tr>
#FailedTests
</table>
</body>
</html>
